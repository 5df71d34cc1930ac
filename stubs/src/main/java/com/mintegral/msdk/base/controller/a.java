// Stand-in for the video ad SDK's controller: what the SDK's init gives it.
package com.mintegral.msdk.base.controller;

import android.content.Context;

public class a {

    private static final a INSTANCE = new a();

    private Context mContext;
    private String mAppId;
    private String mAppKey;

    public static a d() {
        return INSTANCE;
    }

    /** The SDK's init. */
    public void a(Context context, String appId, String appKey) {
        mContext = context.getApplicationContext();
        mAppId = appId;
        mAppKey = appKey;
    }

    public Context h() {
        return mContext;
    }

    public String j() {
        return mAppId;
    }

    public String k() {
        return mAppKey;
    }
}
