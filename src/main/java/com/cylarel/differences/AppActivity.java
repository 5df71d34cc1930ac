/*
 * Base activity that sets up crash reporting, the billing catalogue and the tracker, and offers
 * helpers for the layers above it. Its two run methods post work onto one Handler. alert, the
 * event trackers and the ad subclass depend on them to do their work on that handler's thread.
 * Products are parsed from a raw JSON resource into mIProducts during onCreate and later looked up
 * by SKU. The tracker's consent listener asks native code for a consent prompt through
 * runOnGLThread.
 */
package com.cylarel.differences;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kochava.base.Tracker;

import io.fabric.sdk.android.Fabric;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppActivity extends FirebaseActivity {

    /**
     * Created when the activity object is constructed, so it posts to that thread's looper; every
     * run call goes through it.
     */
    private Handler mHandler = new Handler();

    /**
     * Filled once by loadBillingProducts, in file order. If an entry fails to parse, it keeps only
     * the entries before the bad one. It stays empty when the resource can't be read, or when
     * onCreate returns early.
     */
    protected ArrayList<IProduct> mIProducts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.setEnableVirtualButton(false);
        super.onCreate(savedInstanceState);

        // A non-root instance stops here. Crash reporting, products and the tracker are then set
        // up only by the task's root instance, and mIProducts stays empty for this one.
        if (!isTaskRoot()) {
            return;
        }

        Fabric.with(this, new Crashlytics());

        loadBillingProducts();

        Tracker.configure(new Tracker.Configuration(getApplicationContext())
                .setAppGuid("YOUR_KOCHAVA_APP_GUID")
                .setLogLevel(3)
                .setIntelligentConsentManagement(true)
                .setConsentStatusChangeListener(() -> {
                    // The listener runs on every consent status change. It requests a prompt only
                    // when consent is required and neither granted nor unneeded.
                    if (!Tracker.isConsentGrantedOrNotRequired()
                            && Tracker.isConsentRequired())
                    {
                        runOnGLThread(JNIHelper::handlePromptConsent);
                    }
                }));
    }

    @Override
    public void run(Runnable runnable) {
        // Overrides the parent's run so that all posted work goes through this Handler, in post
        // order.
        mHandler.post(runnable);
    }

    public void run(Runnable runnable, long delayMillis) {
        // Delayed variant used for retries and pauses, for example 3000 ms before reloading an
        // interstitial after a failed load.
        mHandler.postDelayed(runnable, delayMillis);
    }

    public String getUTCTimestamp() {
        // Locale.US keeps the digits and format fixed whatever the device language, and the GMT
        // zone makes the result independent of the device time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(new Date());
    }

    public String getAppVersion() {
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fallback "1.0.0" is returned only when the package info can't be read.
        return "1.0.0";
    }

    public String getCountryCode() {
        // Starts as "us". The network country code replaces it only when non-empty, and any
        // exception from the telephony lookup keeps the default.
        String countryCode = "us";

        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            String networkCountry = tm.getNetworkCountryIso();

            if (!TextUtils.isEmpty(networkCountry)) {
                countryCode = networkCountry;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return countryCode;
    }

    public void alert(String text) {
        run(() -> {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(AppActivity.this);
            alertDialog.setTitle("Infinite Differences");
            alertDialog.setMessage(text);
            // The only button has no click handler, so pressing OK just dismisses the dialog.
            alertDialog.setPositiveButton(android.R.string.ok, null);
            alertDialog.show();
        });
    }

    public void trackEventKochava(String eventName) {
        // The event is always sent with an empty data string.
        run(() -> Tracker.sendEvent(eventName, ""));
    }

    public void trackEvent(String name, String data) {
        run(() -> {
            try {
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(getApplicationContext());
                AppEventsLogger logger = AppEventsLogger.newLogger(AppActivity.this);
                CustomEvent customEvent = new CustomEvent(name);

                // With null or empty data, each of the three services logs the event by name only,
                // with no parameters.
                if (TextUtils.isEmpty(data)) {
                    logger.logEvent(name);
                    Answers.getInstance().logCustom(customEvent);
                    analytics.logEvent(name, null);
                    return;
                }

                // Invalid JSON throws JSONException, which the catch below prints, so nothing is
                // logged for that event.
                JSONObject jsonObject = new JSONObject(data);
                Iterator<String> iter = jsonObject.keys();

                Bundle extras = new Bundle();

                while (iter.hasNext()) {
                    String key = iter.next();

                    // Values are handled by their runtime class: strings, ints, doubles and
                    // booleans are copied, while longs, nested objects, arrays and JSON null are
                    // skipped. For example, {"level":3,"win":true} puts level as an int, and win
                    // as 1 on the custom event but as true in the Bundle.
                    Class<?> clazz = jsonObject.get(key).getClass();

                    if (clazz == String.class) {
                        customEvent.putCustomAttribute(key, jsonObject.getString(key));
                        extras.putString(key, jsonObject.getString(key));

                    } else if (clazz == Integer.class) {
                        customEvent.putCustomAttribute(key, jsonObject.getInt(key));
                        extras.putInt(key, jsonObject.getInt(key));

                    } else if (clazz == Double.class) {
                        customEvent.putCustomAttribute(key, jsonObject.getDouble(key));
                        extras.putDouble(key, jsonObject.getDouble(key));

                    } else if (clazz == Boolean.class) {
                        boolean value = jsonObject.getBoolean(key);
                        customEvent.putCustomAttribute(key, value ? 1 : 0);
                        extras.putBoolean(key, jsonObject.getBoolean(key));
                    }
                }

                logger.logEvent(name, extras);
                analytics.logEvent(name, extras);
                Answers.getInstance().logCustom(customEvent);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    private boolean loadBillingProducts() {
        try {
            // The whole raw resource is read into one buffer whose size comes from available(),
            // then decoded as UTF-8 and parsed as a JSON array.
            InputStream is = getResources().openRawResource(R.raw.products);
            final int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            final JSONArray array = new JSONArray(new String(buffer, "UTF-8"));
            final int entryCount = array.length();

            // Each entry needs sku, title, consumable, type, price and amount. A missing or
            // wrongly typed field throws and the catch ends the load, while entries added before
            // it stay in the list.
            for (int i = 0; i < entryCount; i++) {
                JSONObject jsonObject = array.getJSONObject(i);

                final String sku = jsonObject.getString("sku");
                final String title = jsonObject.getString("title");
                final boolean consumable = jsonObject.getBoolean("consumable");
                final String type = jsonObject.getString("type");
                final double price = jsonObject.getDouble("price");
                final int amount = jsonObject.getInt("amount");

                // The first argument is i + 1, so entries are numbered from 1 in file order.
                mIProducts.add(new IProduct(i + 1, sku, title, consumable, type, price, amount));
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // false means the catalogue is missing or incomplete; the call in onCreate ignores the
        // result.
        return false;
    }

    protected IProduct getBillingProductBySKU(String sku) {
        for (IProduct product : mIProducts) {
            // A linear, case-insensitive search in which the first match wins. A null sku matches
            // nothing, and null means not found.
            if (product.sku.equalsIgnoreCase(sku)) {
                return product;
            }
        }

        return null;
    }
}
