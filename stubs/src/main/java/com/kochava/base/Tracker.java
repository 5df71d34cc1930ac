// Stand-in for Kochava's attribution tracker. No attribution or consent server is here: with
// intelligent consent management on, consent is required and not granted, and what the tracker
// would send is logged under the tag "Kochava".
package com.kochava.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class Tracker {

    public interface ConsentStatusChangeListener {
        void onConsentStatusChange();
    }

    public static class Configuration {

        private final Context mContext;
        private String mAppGuid;
        private int mLogLevel;
        private boolean mIntelligentConsentManagement;
        private ConsentStatusChangeListener mConsentStatusChangeListener;

        public Configuration(Context context) {
            mContext = context;
        }

        public Configuration setAppGuid(String appGuid) {
            mAppGuid = appGuid;
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            mLogLevel = logLevel;
            return this;
        }

        public Configuration setIntelligentConsentManagement(boolean enabled) {
            mIntelligentConsentManagement = enabled;
            return this;
        }

        public Configuration setConsentStatusChangeListener(ConsentStatusChangeListener listener) {
            mConsentStatusChangeListener = listener;
            return this;
        }
    }

    /**
     * Random for each process here, whereas Kochava keeps its device id across app launches.
     */
    private static final String DEVICE_ID = "KA" + UUID.randomUUID().toString().replace("-", "");

    private static boolean sConsentRequired;

    public static void configure(Configuration configuration) {
        Log.i("Kochava", "configure " + configuration.mAppGuid + " logLevel "
                + configuration.mLogLevel + " in " + configuration.mContext.getPackageName());
        sConsentRequired = configuration.mIntelligentConsentManagement;
        ConsentStatusChangeListener listener = configuration.mConsentStatusChangeListener;
        // The listener is posted once right after configure; Kochava calls it only when the
        // consent status changes.
        if (sConsentRequired && listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onConsentStatusChange);
        }
    }

    public static boolean isConsentRequired() {
        return sConsentRequired;
    }

    /** Consent is never granted here. */
    public static boolean isConsentGrantedOrNotRequired() {
        return !sConsentRequired;
    }

    public static String getDeviceId() {
        return DEVICE_ID;
    }

    public static void sendEvent(String name, String data) {
        Log.i("Kochava", "sendEvent " + name + " " + data);
    }
}
