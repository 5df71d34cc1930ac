// Stand-in for the video ad SDK's report access: no report server is here, so a stored report is
// logged under the tag "Mintegral" with its eight values.
package com.mintegral.msdk.base.b;

import android.util.Log;

import com.mintegral.msdk.base.entity.q;

public class w {

    private final i mStore;

    private w(i store) {
        mStore = store;
    }

    public static w a(i store) {
        return new w(store);
    }

    public void a(q report) {
        Log.i("Mintegral", "report " + report.key + " " + report.event + " " + report.template + " "
                + report.layout + " " + report.unitId + " " + report.campaignId + " "
                + report.networkType + " " + report.networkTypeName + " in "
                + mStore.mContext.getPackageName());
    }
}
