// Stand-in for the video ad SDK's data authorities: granted unless stored otherwise.
package com.mintegral.msdk.base.controller.authoritycontroller;

import com.mintegral.msdk.base.utils.q;

public class a {

    private static final a INSTANCE = new a();

    public static a a() {
        return INSTANCE;
    }

    public boolean a(String authority) {
        return (boolean) q.b(com.mintegral.msdk.base.controller.a.d().h(), authority, true);
    }
}
