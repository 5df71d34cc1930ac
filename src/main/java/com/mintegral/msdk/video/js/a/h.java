/*
 * Builds the settings JSON for one campaign shown in an activity, and reacts to typed events after
 * passing each one to the parent class. b() returns unit id, mute flag, device data, the campaign,
 * and the unit and app settings as a string. A click, type 1 directly or type 3 after an optional
 * wrapper is set, rebuilds the campaign from the click data and hands it to a lazily created click
 * object. Type 2 in a() is recorded as event "2000039", c(int, String) forwards to j, e() calls
 * j.b() and c() finishes the activity.
 */
package com.mintegral.msdk.video.js.a;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;

import com.mintegral.msdk.base.b.w;
import com.mintegral.msdk.base.common.a_2;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.q;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class h extends b {
    private Activity activity;
    private CampaignEx campaign;
    /**
     * Only set through f and read back through k; no other method here uses it.
     */
    private int n;

    /**
     * The activity supplies the contexts for coordinate conversion, event recording and the click
     * handler, and c() finishes it.
     */
    public h(Activity activity, CampaignEx campaign) {
        this.activity = activity;
        this.campaign = campaign;
    }

    public final int k() {
        return this.n;
    }

    public final void f(int i) {
        this.n = i;
    }

    @Override
    public final String b() {
        JSONObject json = new JSONObject();
        // Device data is gathered again on each call, so it reflects the orientation and network
        // at that moment.
        DeviceInfo device = new DeviceInfo(com.mintegral.msdk.base.controller.a.d().h());
        try {
            json.put("unit_id", this.g_3);
            JSONObject sdkSetting = new JSONObject();
            json.put("sdk_info", "MAL_12.1.51,3.0.1");
            sdkSetting.put("playVideoMute", this.k_3);
            json.put("sdkSetting", sdkSetting);
            json.put("device", device.toJson());
            JSONArray campaignList = new JSONArray();
            // campaignList always holds exactly one entry, the campaign given to the constructor.
            campaignList.put(CampaignEx.campaignToJsonObject(this.campaign));
            json.put("campaignList", campaignList);
            JSONObject unitSetting = new JSONObject();
            // When h is null, unitSetting stays an empty object, so the key is present either way.
            if (this.h != null) {
                unitSetting = this.h.z();
            }
            json.put("unitSetting", unitSetting);
            String appId = com.mintegral.msdk.base.controller.a.d().j();
            String appSettingData = com.mintegral.msdk.c.b_2.a().c(appId);
            // appSetting is added only when stored data exists for the app id; without it the key
            // is absent, not empty.
            if (!TextUtils.isEmpty(appSettingData)) {
                JSONObject appSetting = new JSONObject(appSettingData);
                try {
                    // Per-unit texts of the confirm dialog override the app setting
                    Context context = com.mintegral.msdk.base.controller.a.d().h();
                    // Each text is read under a fixed prefix plus the unit id, for example
                    // "Mintegral_ConfirmTitle" + "123" for unit "123", with "" as the default. An
                    // unset text therefore leaves the matching app setting field as it was.
                    String confirmTitle = q.b(context, "Mintegral_ConfirmTitle" + this.g_3, "").toString();
                    String confirmContent = q.b(context, "Mintegral_ConfirmContent" + this.g_3, "").toString();
                    String cancelText = q.b(context, "Mintegral_CancelText" + this.g_3, "").toString();
                    String confirmText = q.b(context, "Mintegral_ConfirmText" + this.g_3, "").toString();
                    if (!TextUtils.isEmpty(confirmTitle)) {
                        appSetting.put("confirm_title", confirmTitle);
                    }
                    if (!TextUtils.isEmpty(confirmContent)) {
                        appSetting.put("confirm_description", confirmContent);
                    }
                    if (!TextUtils.isEmpty(cancelText)) {
                        appSetting.put("confirm_c_rv", cancelText);
                    }
                    if (!TextUtils.isEmpty(confirmText)) {
                        appSetting.put("confirm_c_play", confirmText);
                    }
                } catch (Exception e) {
                    // A failure here keeps appSetting with the fields put so far, and it is still
                    // added to the result.
                    e.printStackTrace();
                }
                json.put("appSetting", appSetting);
            }
            // Reached only when every step above succeeded. An exception skips both j.a() and
            // setting a_4, yet the JSON built up to that point is still returned.
            this.j.a();
            a_4 = true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Chooses the campaign to click. With empty data it returns the given campaign; otherwise it
     * returns a copy rebuilt from the campaign's JSON with the data applied. A parse failure on
     * either path returns the given campaign.
     */
    private CampaignEx campaignForClick(String data, CampaignEx campaign) {
        if (TextUtils.isEmpty(data)) {
            return campaign;
        }
        if (TextUtils.isEmpty(data) && campaign == null) {
            return null;
        }
        // Data containing the text "notice" anywhere, even inside a value, takes this merge path.
        if (data.contains("notice")) {
            // The data carries campaign fields that replace the current ones
            try {
                JSONObject campaignJson = CampaignEx.campaignToJsonObject(campaign);
                JSONObject extra = new JSONObject(data);
                Iterator<String> keys = extra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each value is read with getString, so numbers and booleans are merged in
                    // their string form; a value of 5 becomes "5".
                    campaignJson.put(key, extra.getString(key));
                }
                CampaignEx parsed = CampaignEx.parseShortCutsCampaign(campaignJson);
                copyUnitId(campaignJson, parsed);
                return parsed;
            } catch (JSONException e) {
                e.printStackTrace();
                return campaign;
            }
        } else {
            try {
                JSONObject campaignJson = CampaignEx.campaignToJsonObject(campaign);
                CampaignEx parsed = CampaignEx.parseShortCutsCampaign(campaignJson);
                // Unlike the merge path, a null parse result here falls back to the original
                // campaign.
                if (parsed == null) {
                    parsed = campaign;
                }
                if (!TextUtils.isEmpty(data)) {
                    copyUnitId(campaignJson, parsed);
                    // Coordinates come from the object under key a_2.z. When that object is
                    // missing, x and y both stay "-999".
                    JSONObject clickData = new JSONObject(data).optJSONObject(a_2.z);
                    String y = "-999";
                    // A non-numeric coordinate makes parseInt throw, and the catch below returns
                    // the original campaign.
                    String x = clickData != null ? String.valueOf(com.mintegral.msdk.base.utils.k.b(this.activity, Integer.parseInt(clickData.getString(a_2.x)))) : y;
                    if (clickData != null) {
                        y = String.valueOf(com.mintegral.msdk.base.utils.k.b(this.activity, Integer.parseInt(clickData.getString(a_2.y))));
                    }
                    // The click URL is rebuilt by click.b.a from its current value and the two
                    // coordinate strings.
                    parsed.setClickURL(com.mintegral.msdk.click.b.a(parsed.getClickURL(), x, y));
                    String noticeUrl = parsed.getNoticeUrl();
                    if (clickData != null) {
                        // Append every click value to the notice URL, coordinates converted
                        Iterator<String> clickKeys = clickData.keys();
                        // Each key adds "&key=value" in the JSON object's key order, so keys k1
                        // and k2 append "&k1=v1&k2=v2" to the notice URL.
                        StringBuilder sb = new StringBuilder();
                        while (clickKeys.hasNext()) {
                            sb.append("&");
                            String key = clickKeys.next();
                            String value = clickData.optString(key);
                            if (a_2.x.equals(key) || a_2.y.equals(key)) {
                                value = String.valueOf(com.mintegral.msdk.base.utils.k.b(this.activity, Integer.parseInt(value)));
                            }
                            sb.append(key);
                            sb.append("=");
                            sb.append(value);
                        }
                        parsed.setNoticeUrl(noticeUrl + sb);
                    }
                }
                return parsed;
            } catch (Throwable ignored) {
                return campaign;
            }
        }
    }

    /**
     * Copies "unitId" only when it is non-empty; optString returns "" for an absent key, so the
     * campaign then keeps its own unit id. Exceptions are printed and not rethrown.
     */
    private void copyUnitId(JSONObject json, CampaignEx campaign) {
        try {
            String unitId = json.optString("unitId");
            if (!TextUtils.isEmpty(unitId)) {
                campaign.setCampaignUnitId(unitId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 1 handles a click on this campaign and does nothing without one. Type 3 first sets
     * a wrapper around j when h.i() is -1, then is handled as type 1. Other types only reach the
     * parent.
     */
    @Override
    public final void b(int i, String data) {
        super.b(i, data);
        if (i != 1) {
            if (i == 3) {
                try {
                    // If h is null, the exception is caught below and the type-1 handling is
                    // skipped.
                    if (this.h.i() == -1) {
                        a(new b.b_2(this, this.j));
                    }
                    // The recursive call runs super.b a second time, now with type 1, before the
                    // click is handled.
                    b(1, data);
                } catch (Throwable t) {
                    com.mintegral.msdk.base.utils.g.b("js", t.getMessage(), t);
                }
            }
        } else if (this.campaign != null) {
            try {
                CampaignEx campaign = campaignForClick(data, this.campaign);
                boolean installFlag = false;
                try {
                    // The notice URL's query parameter named a_2.A decides the flag. The value 2
                    // sets it, an absent or empty value counts as 0, and a non-numeric value
                    // throws, is caught here and leaves it false.
                    String queryParameter = Uri.parse(campaign.getNoticeUrl()).getQueryParameter(a_2.A);
                    int parseInt = !TextUtils.isEmpty(queryParameter) ? Integer.parseInt(queryParameter) : 0;
                    if (parseInt == 2) {
                        installFlag = true;
                    }
                } catch (Throwable t) {
                    com.mintegral.msdk.base.utils.g.b("js", "INSTALL", t);
                }
                // j receives the flag first; then the click handler is given j and the campaign.
                // clickHandler() creates its handler only once, so the same instance serves every
                // click.
                this.j.a(installFlag);
                clickHandler().a(this.j);
                clickHandler().b(campaign);
                com.mintegral.msdk.video.module.b.a.d(com.mintegral.msdk.base.controller.a.d().h(), campaign);
            } catch (Throwable t) {
                com.mintegral.msdk.base.utils.g.b("js", t.getMessage(), t);
            }
        }
    }

    @Override
    public final void c(int i, String data) {
        super.c(i, data);
        try {
            // After the parent has seen them, the type and data are forwarded to j unchanged; any
            // exception is caught.
            this.j.a(i, data);
        } catch (Throwable t) {
            com.mintegral.msdk.base.utils.g.b("js", t.getMessage(), t);
        }
    }

    /**
     * Only type 2 is reported, as event "2000039". Missing fields default to "event", "-1", "-1"
     * and this unit id. A null campaign throws on getId, and that is only logged.
     */
    @Override
    public final void a(int i, String data) {
        super.a(i, data);
        if (i == 2) {
            try {
                // Invalid JSON throws here, and the catch drops the event.
                JSONObject json = new JSONObject(data);
                String event = json.optString("event", "event");
                String template = json.optString("template", "-1");
                String layout = json.optString("layout", "-1");
                String unitId = json.optString("unit_id", this.g_3);
                // The network type is read once and used both as the number and to derive its
                // name, so the record's two network fields agree.
                int networkType = com.mintegral.msdk.base.utils.c.u(this.activity.getApplication());
                w.a(com.mintegral.msdk.base.b.i.a(this.activity.getApplication())).a(new com.mintegral.msdk.base.entity.q("2000039", event, template, layout, unitId, this.campaign.getId(), networkType, com.mintegral.msdk.base.utils.c.a(this.activity.getApplication(), networkType)));
            } catch (Throwable t) {
                com.mintegral.msdk.base.utils.g.b("js", t.getMessage(), t);
            }
        }
    }

    @Override
    public final void e() {
        super.e();
        // When j is null, only the parent call runs.
        if (this.j != null) {
            this.j.b();
        }
    }

    @Override
    public final void c() {
        super.c();
        try {
            // The parent's c() has already run, so an exception from finish is only passed to the
            // log call.
            this.activity.finish();
        } catch (Throwable t) {
            com.mintegral.msdk.base.utils.g.b("js", t.getMessage(), t);
        }
    }

    private com.mintegral.msdk.click.a clickHandler() {
        // Created on first use from the application context and unit id g_3, then cached in i_3. A
        // later change of g_3 does not rebuild it.
        if (this.i_3 == null) {
            this.i_3 = new com.mintegral.msdk.click.a(this.activity.getApplicationContext(), this.g_3);
        }
        return this.i_3;
    }

    /**
     * Device values are read once at construction; toJson() only selects which of them are sent.
     */
    private static final class DeviceInfo {
        public String androidId;
        public String appId;
        public String appKey;
        public String model = com.mintegral.msdk.base.utils.c.b();
        public String userAgent;
        public String googleAdId;
        public String imei;
        public String networkType;
        public String networkTypeName;
        public String oaid;
        public String orientation;
        /**
         * Sent under the key "plantform" in toJson, whatever authorities are granted.
         */
        public String platform = "android";
        public String scale;
        public String screenHeight;
        public String screenWidth;
        public String systemVersion = com.mintegral.msdk.base.utils.c.g();

        public DeviceInfo(Context context) {
            this.imei = com.mintegral.msdk.base.utils.c.c(context);
            this.androidId = com.mintegral.msdk.base.utils.c.h(context);
            this.googleAdId = com.mintegral.msdk.base.utils.c.i();
            int networkType = com.mintegral.msdk.base.utils.c.u(context);
            this.networkType = String.valueOf(networkType);
            this.networkTypeName = com.mintegral.msdk.base.utils.c.a(context, networkType);
            this.userAgent = com.mintegral.msdk.base.utils.c.t(context);
            this.appKey = com.mintegral.msdk.base.controller.a.d().k();
            this.appId = com.mintegral.msdk.base.controller.a.d().j();
            // Numbers are stored as strings, so the JSON carries them as strings; a width of 1080
            // is sent as "1080".
            this.screenWidth = String.valueOf(com.mintegral.msdk.base.utils.k.i(context));
            this.screenHeight = String.valueOf(com.mintegral.msdk.base.utils.k.h(context));
            this.scale = String.valueOf(com.mintegral.msdk.base.utils.k.d(context));
            // Anything but landscape, including undefined, is sent as portrait.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.orientation = "landscape";
            } else {
                this.orientation = "portrait";
            }
            this.oaid = com.mintegral.msdk.base.utils.c.b(context);
        }

        public final JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                // Each group of device values is only sent when its authority is granted
                if (com.mintegral.msdk.base.controller.authoritycontroller.a.a().a("authority_general_data")) {
                    json.put("device", this.model);
                    json.put("system_version", this.systemVersion);
                    json.put("network_type", this.networkType);
                    json.put("network_type_str", this.networkTypeName);
                    json.put("device_ua", this.userAgent);
                }
                // Platform, app key, app id, screen size, orientation and scale are sent whatever
                // authorities are granted.
                json.put("plantform", this.platform);
                if (com.mintegral.msdk.base.controller.authoritycontroller.a.a().a("authority_imei_mac")) {
                    json.put("device_imei", this.imei);
                }
                if (com.mintegral.msdk.base.controller.authoritycontroller.a.a().a("authority_android_id")) {
                    json.put("android_id", this.androidId);
                }
                // The Google ad id and oaid share one authority, so they are sent or withheld
                // together.
                if (com.mintegral.msdk.base.controller.authoritycontroller.a.a().a("authority_device_id")) {
                    json.put("google_ad_id", this.googleAdId);
                    json.put("oaid", this.oaid);
                }
                json.put("appkey", this.appKey);
                json.put("appId", this.appId);
                json.put("screen_width", this.screenWidth);
                json.put("screen_height", this.screenHeight);
                json.put("orientation", this.orientation);
                json.put("scale", this.scale);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // On a JSONException the object is returned with only the keys put before it.
            return json;
        }
    }
}
