// Stand-in for the video ad SDK's campaign: the fields that the JS bridge reads and writes, and
// their round trip through JSON.
package com.mintegral.msdk.base.entity;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CampaignEx {

    private String mId;
    private String mClickURL;
    private String mNoticeUrl;
    private String mCampaignUnitId;

    public static JSONObject campaignToJsonObject(CampaignEx campaign) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("id", campaign.mId);
        json.put("click_url", campaign.mClickURL);
        json.put("notice_url", campaign.mNoticeUrl);
        json.put("unitId", campaign.mCampaignUnitId);
        return json;
    }

    /** Null when the JSON holds no campaign id. */
    public static CampaignEx parseShortCutsCampaign(JSONObject json) {
        if (TextUtils.isEmpty(json.optString("id"))) {
            return null;
        }
        CampaignEx campaign = new CampaignEx();
        campaign.mId = json.optString("id");
        campaign.mClickURL = json.optString("click_url", null);
        campaign.mNoticeUrl = json.optString("notice_url", null);
        campaign.mCampaignUnitId = json.optString("unitId", null);
        return campaign;
    }

    public String getId() {
        return mId;
    }

    public String getClickURL() {
        return mClickURL;
    }

    public void setClickURL(String clickURL) {
        mClickURL = clickURL;
    }

    public String getNoticeUrl() {
        return mNoticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        mNoticeUrl = noticeUrl;
    }

    public void setCampaignUnitId(String unitId) {
        mCampaignUnitId = unitId;
    }
}
