// Stand-in for the video ad SDK's click report: no report server is here, so it is logged.
package com.mintegral.msdk.video.module.b;

import android.content.Context;
import android.util.Log;

import com.mintegral.msdk.base.entity.CampaignEx;

public class a {

    public static void d(Context context, CampaignEx campaign) {
        Log.i("Mintegral", "click reported " + campaign.getId() + " in " + context.getPackageName());
    }
}
