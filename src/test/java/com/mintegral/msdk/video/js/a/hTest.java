/*
 * Exercises h from a started plain Activity: setUp passes the activity, "app1" and "key1" to
 * a.d().a, builds campaign c1 from JSON with click and notice URLs, and fills h's fields before
 * each test. Each test then calls one of h's entry points with a type number and a JSON string,
 * and checks the result through the JSON h returns, the strings the recording listener appends to
 * calls, the view intents started on the application, and the lines logged under the tag
 * "Mintegral". Preferences seeded in the "mintegral" file steer the app and unit settings.
 */
package com.mintegral.msdk.video.js.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Does the host's part, as the SDK's video activity would, and calls h as the ad's page does. */
@RunWith(RobolectricTestRunner.class)
public class hTest {

    private final List<String> calls = new ArrayList<>();
    /**
     * Each callback appends one string, so tests compare both which callbacks ran and their order;
     * the overloads are told apart by their argument lists.
     */
    private final b.d listener = new b.d() {
        public void a() {
            calls.add("ready");
        }

        public void a(boolean install) {
            calls.add("install " + install);
        }

        public void a(int type, String data) {
            calls.add(type + " " + data);
        }

        public void b() {
            calls.add("end");
        }
    };

    private Activity activity;
    private h bridge;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // These ids come back as appId and appkey in the setup JSON, and "app1" also names the
        // app_setting_app1 preference.
        com.mintegral.msdk.base.controller.a.d().a(activity, "app1", "key1");
        CampaignEx campaign = CampaignEx.parseShortCutsCampaign(new JSONObject()
                .put("id", "c1")
                .put("click_url", "http://ad.test/click")
                .put("notice_url", "http://ad.test/notice?cid=c1"));
        bridge = new h(activity, campaign);
        // unit1 reappears as unit_id, inside the preference key Mintegral_ConfirmTitleunit1 and in
        // each report line.
        bridge.g_3 = "unit1";
        // Orientation 1 comes back under unitSetting; the second argument is 0 here and -1 in the
        // type 3 test, which changes whether j is wrapped.
        bridge.h = new b.e(new JSONObject().put("orientation", 1), 0);
        bridge.a(listener);
        // The 2 set here is read back as playVideoMute in sdkSetting.
        bridge.k_3 = 2;
    }

    /**
     * Anything but a Boolean is cast to String, so another type throws ClassCastException;
     * commit() writes synchronously, before the test goes on.
     */
    private static void store(String key, Object value) {
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("mintegral", Context.MODE_PRIVATE).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    private static String opened() {
        // Each call consumes one started intent, so consecutive calls pair with consecutive
        // clicks; with none started, intent is null and the next line throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void setupJsonDescribesUnitDeviceCampaignAndSettings() throws Exception {
        // The app setting gives two fields; the unit-level title is expected to replace
        // confirm_title while confirm_c_rv keeps the app value, and authority_imei_mac false must
        // keep device_imei out.
        store("app_setting_app1", "{\"confirm_title\":\"Leave?\",\"confirm_c_rv\":\"Stay\"}");
        store("Mintegral_ConfirmTitleunit1", "Skip the video?");
        store("authority_imei_mac", false);

        JSONObject json = new JSONObject(bridge.b());

        assertEquals("unit1", json.getString("unit_id"));
        assertEquals("MAL_12.1.51,3.0.1", json.getString("sdk_info"));
        assertEquals(2, json.getJSONObject("sdkSetting").getInt("playVideoMute"));
        JSONObject device = json.getJSONObject("device");
        assertEquals("android", device.getString("plantform"));
        assertEquals("key1", device.getString("appkey"));
        assertEquals("app1", device.getString("appId"));
        assertEquals("2.0", device.getString("scale"));
        assertTrue(device.has("network_type"));
        assertTrue(device.has("google_ad_id"));
        assertFalse(device.has("device_imei"));
        assertEquals("c1", json.getJSONArray("campaignList").getJSONObject(0).getString("id"));
        assertEquals(1, json.getJSONObject("unitSetting").getInt("orientation"));
        JSONObject appSetting = json.getJSONObject("appSetting");
        assertEquals("Skip the video?", appSetting.getString("confirm_title"));
        assertEquals("Stay", appSetting.getString("confirm_c_rv"));
        // Exactly one "ready" is expected, with a_4 set afterwards.
        assertEquals(Arrays.asList("ready"), calls);
        assertTrue(bridge.a_4);
    }

    @Test
    public void setupWithoutSettingsAndWithAMalformedAppSetting() throws Exception {
        // With h null, unitSetting is an empty object, and with no app setting stored the
        // appSetting key is left out.
        bridge.h = null;
        JSONObject json = new JSONObject(bridge.b());
        assertEquals(0, json.getJSONObject("unitSetting").length());
        assertFalse(json.has("appSetting"));
        assertEquals(Arrays.asList("ready"), calls);

        calls.clear();
        // a_4 is reset so the second call shows whether a malformed app setting still brings
        // ready: it is expected not to, and a_4 stays false.
        bridge.a_4 = false;
        store("app_setting_app1", "{not json");
        json = new JSONObject(bridge.b());
        assertFalse(json.has("appSetting"));
        assertTrue(calls.isEmpty());
        assertFalse(bridge.a_4);
    }

    @Test
    public void clickOpensCampaignWithCoordinatesInDp() {
        // x 100 and y 240 come out as 50 and 120, halved by the same factor 2.0 reported as scale
        // in the setup test; install_type "2" gives install true.
        bridge.b(1, "{\"click\":{\"x\":\"100\",\"y\":\"240\",\"install_type\":\"2\"}}");

        assertEquals("http://ad.test/click?x=50&y=120", opened());
        assertEquals(Arrays.asList("install true"), calls);
        // Index 1 is the second Mintegral line; the first is not checked.
        assertTrue(ShadowLog.getLogsForTag("Mintegral").get(1).msg.startsWith("click reported c1"));
    }

    @Test
    public void clickDataVariants() {
        // Data carrying its own click_url opens that URL, and install_type=2 inside the notice_url
        // query is enough for install true.
        bridge.b(1, "{\"notice_url\":\"http://ad.test/n?install_type=2\",\"click_url\":\"http://ad.test/c2\"}");
        assertEquals("http://ad.test/c2", opened());

        // Empty data opens the campaign's click_url unchanged, with install false.
        bridge.b(1, "");
        assertEquals("http://ad.test/click", opened());

        // A non-integer x such as 1.5 drops both coordinates, and install stays false despite
        // install_type "2".
        bridge.b(1, "{\"click\":{\"x\":\"1.5\",\"y\":\"2\",\"install_type\":\"2\"}}");
        assertEquals("http://ad.test/click", opened());

        // An empty object with no click entry yields -999 for both coordinates.
        bridge.b(1, "{}");
        assertEquals("http://ad.test/click?x=-999&y=-999", opened());
        assertEquals(Arrays.asList("install true", "install false", "install false", "install false"), calls);
    }

    @Test
    public void type3WrapsTheListenerWhenTheUnitSettingAsks() {
        // With the unit setting's second argument 0, j stays the very same listener object.
        bridge.b(3, "");
        assertSame(listener, bridge.j);

        bridge.h = new b.e(new JSONObject(), -1);
        // With -1, j becomes a b.b_2 wrapper and a campaign click URL is opened; both type 3 calls
        // add install false.
        bridge.b(3, "");
        assertNotSame(listener, bridge.j);
        assertTrue(bridge.j instanceof b.b_2);
        assertEquals("http://ad.test/click", opened());
        assertEquals(Arrays.asList("install false", "install false"), calls);

        // Type 2 here adds nothing to calls.
        bridge.b(2, "");
        assertEquals(2, calls.size());
    }

    @Test
    public void eventType2IsReportedWithDefaults() {
        // Template 5 fills the second field; with {} the absent fields come out as "event" and -1,
        // and type 1 reports nothing.
        bridge.a(2, "{\"event\":\"play\",\"template\":\"5\"}");
        bridge.a(2, "{}");
        bridge.a(1, "{\"event\":\"other\"}");

        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Mintegral")) {
            // Each line is cut before " in ", so what follows is ignored; a line without it would
            // make indexOf return -1 and substring throw.
            reports.add(item.msg.substring(0, item.msg.indexOf(" in ")));
        }
        assertEquals(Arrays.asList("report 2000039 play 5 -1 unit1 c1 0 mobile",
                "report 2000039 event -1 -1 unit1 c1 0 mobile"), reports);
    }

    @Test
    public void pageCallsReachTheListenerAndCloseTheActivity() {
        // The type and the raw JSON string reach the listener unchanged, and e() yields end.
        bridge.c(4, "{\"state\":1}");
        bridge.e();
        assertEquals(Arrays.asList("4 {\"state\":1}", "end"), calls);

        // c() is expected to finish the host activity.
        bridge.c();
        assertTrue(activity.isFinishing());
    }
}
