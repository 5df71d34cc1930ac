// Stand-in for the video ad SDK's click handler: opens the campaign's click URL.
package com.mintegral.msdk.click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.mintegral.msdk.base.entity.CampaignEx;

public class a {

    private final Context mContext;
    private final String mUnitId;
    private com.mintegral.msdk.video.js.a.b.d mListener;

    public a(Context context, String unitId) {
        mContext = context;
        mUnitId = unitId;
    }

    public void a(com.mintegral.msdk.video.js.a.b.d listener) {
        mListener = listener;
    }

    public void b(CampaignEx campaign) {
        Log.i("Mintegral", "click " + mUnitId + " " + campaign.getClickURL());
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(campaign.getClickURL()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
