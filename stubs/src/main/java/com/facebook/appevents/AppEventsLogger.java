// Stand-in for Facebook's app events: what it would send is logged under the tag "Facebook".
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String name) {
        Log.i("Facebook", "logEvent " + name);
    }

    public void logEvent(String name, Bundle parameters) {
        Log.i("Facebook", "logEvent " + name + " " + parameters);
    }
}
