// Stand-in for the video ad SDK's stored values, in its SharedPreferences "mintegral".
package com.mintegral.msdk.base.utils;

import android.content.Context;

public class q {

    public static Object b(Context context, String key, Object defaultValue) {
        Object value = context.getSharedPreferences("mintegral", Context.MODE_PRIVATE).getAll().get(key);
        return value != null ? value : defaultValue;
    }
}
