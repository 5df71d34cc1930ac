// Stand-in for the video ad SDK's app settings: the setting JSON stored for an app id.
package com.mintegral.msdk.c;

import com.mintegral.msdk.base.utils.q;

public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    /** Empty when none is stored. */
    public String c(String appId) {
        return q.b(com.mintegral.msdk.base.controller.a.d().h(), "app_setting_" + appId, "").toString();
    }
}
