// Stand-in for the video ad SDK's log.
package com.mintegral.msdk.base.utils;

import android.util.Log;

public class g {

    public static void b(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
