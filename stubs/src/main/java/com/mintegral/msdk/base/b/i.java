// Stand-in for the video ad SDK's report store (see w.java).
package com.mintegral.msdk.base.b;

import android.content.Context;

public class i {

    final Context mContext;

    private i(Context context) {
        mContext = context;
    }

    public static i a(Context context) {
        return new i(context);
    }
}
