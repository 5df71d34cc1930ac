// Stand-in for the video ad SDK's device values. No advertising-id or OAID provider runs here, so
// those two are empty.
package com.mintegral.msdk.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

public class c {

    public static String b() {
        return Build.MODEL;
    }

    public static String g() {
        return Build.VERSION.RELEASE;
    }

    /** Empty without the phone-state permission. */
    public static String c(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String h(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String i() {
        return "";
    }

    public static String b(Context context) {
        return "";
    }

    /** ConnectivityManager's type of the active network, -1 without one. */
    public static int u(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    public static String a(Context context, int type) {
        switch (type) {
            case -1:
                return "none";
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "other";
        }
    }

    public static String t(Context context) {
        return WebSettings.getDefaultUserAgent(context);
    }
}
