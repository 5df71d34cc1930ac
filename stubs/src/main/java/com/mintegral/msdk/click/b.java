// Stand-in for the video ad SDK's click URL helper.
package com.mintegral.msdk.click;

import android.net.Uri;

import com.mintegral.msdk.base.common.a_2;

public class b {

    /** The click URL with the click's coordinates added. */
    public static String a(String url, String x, String y) {
        return Uri.parse(url).buildUpon().appendQueryParameter(a_2.x, x)
                .appendQueryParameter(a_2.y, y).build().toString();
    }
}
