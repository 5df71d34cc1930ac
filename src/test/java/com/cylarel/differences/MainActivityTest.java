/*
 * Starts MainActivity under Robolectric and checks its work through what it leaves behind: the
 * lines logged under tags such as IronSource, Kochava and JNIHelper, the views in the engine's
 * frame, and the dialogs it shows. Most tests start the activity, call one public method or
 * listener callback, then run the main looper, because the stub SDK callbacks and some of the
 * activity's own work are posted there. idleFor advances the looper's clock in steps, so delayed
 * reloads and rewards are pinned to the exact millisecond on either side of their delay. Some
 * tests seed the "MainActivity" preferences before building the activity to choose its consent
 * path.
 */
package com.cylarel.differences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.kochava.base.Tracker;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so each
     * test begins with a fully resumed instance.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs every main-looper task that is already due, but not one posted with a delay, which is
     * why the reload and reward tests use idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper's clock forward by millis and runs each task falling due on the way; two
     * calls such as 299 then 1 split a 300 ms delay at its last millisecond.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The engine's frame layout, the activity's content view. */
    private static FrameLayout frame(MainActivity activity) {
        return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Messages keep the order they were logged in, and Robolectric clears ShadowLog between tests,
     * so each list holds only this test's lines.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Counts exact matches only, so a message with extra text, like Kochava's trailing package
     * name, is not counted.
     */
    private static int count(String tag, String message) {
        return Collections.frequency(logs(tag), message);
    }

    @Test
    public void startSetsUpTheAppAndLoadsTheCatalogue() {
        MainActivity activity = start();

        // The index-based checks below rely on the catalogue keeping its own order, with the hint
        // pack first.
        assertEquals(2, activity.mIProducts.size());
        IProduct hints = activity.mIProducts.get(0);
        IProduct removeAds = activity.mIProducts.get(1);
        assertEquals(1, hints.id);
        assertEquals("hint_pack_10", hints.sku);
        assertEquals(10, hints.amount);
        assertTrue(hints.consumable);
        assertEquals(2, removeAds.id);
        assertFalse(removeAds.consumable);
        // A delta of 0 demands that the parsed price equal the double literal 2.99 exactly.
        assertEquals(2.99, removeAds.price, 0);
        assertEquals("started Crashlytics in com.cylarel.differences", logs("Fabric").get(0));
        // startsWith is needed because the Kochava stub appends " in " and the package name after
        // the log level.
        assertTrue(logs("Kochava").get(0).startsWith("configure YOUR_KOCHAVA_APP_GUID logLevel 3"));
        // Exactly one load at start; a second would mean the interstitial was requested twice
        // during setup.
        assertEquals(1, count("IronSource", "loadInterstitial"));
    }

    @Test
    public void nonRootInstanceSkipsAppSetup() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Marked before setup() so the very first lifecycle call already sees a non-root task.
        shadowOf(controller.get()).setIsTaskRoot(false);
        MainActivity activity = controller.setup().get();

        // The non-root instance is expected to skip the catalogue, Fabric and Kochava, yet still
        // request one interstitial, so ad setup is expected for every instance.
        assertTrue(activity.mIProducts.isEmpty());
        assertTrue(logs("Fabric").isEmpty());
        assertTrue(logs("Kochava").isEmpty());
        assertEquals(1, count("IronSource", "loadInterstitial"));
    }

    @Test
    public void consentPromptReachesNativeCode() {
        start();

        // No idle() is called: the Kochava stub posts the consent-change callback from configure,
        // so it must already have run during setup(), and the JNIHelper log holds that one call
        // and nothing else.
        assertEquals(Arrays.asList("handlePromptConsent"), logs("JNIHelper"));
    }

    @Test
    public void billingProductIsFoundBySkuIgnoringCase() {
        MainActivity activity = start();

        // Mixed case "REMOVE_Ads" must still match, and an unknown sku gives null rather than an
        // exception.
        assertEquals(2, activity.getBillingProductBySKU("REMOVE_Ads").id);
        assertNull(activity.getBillingProductBySKU("gems"));
    }

    @Test
    public void utcTimestampIsFormattedInUtc() throws Exception {
        MainActivity activity = start();
        TimeZone zone = TimeZone.getDefault();
        // Tokyo is UTC+9 with no daylight saving, so a timestamp formatted in the default zone
        // would be 9 hours, 32,400,000 ms, off and fail the 5000 ms window below.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            String timestamp = activity.getUTCTimestamp();
            SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            utc.setTimeZone(TimeZone.getTimeZone("UTC"));

            assertTrue(timestamp.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            assertTrue(Math.abs(System.currentTimeMillis() - utc.parse(timestamp).getTime()) < 5000);
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails,
            // keeping later tests unaffected.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void appVersionIsTheManifestVersionName() {
        assertEquals("1.4.2", start().getAppVersion());
    }

    @Test
    public void countryCodeIsTheNetworkCountryOrUs() {
        MainActivity activity = start();
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);

        shadowOf(tm).setNetworkCountryIso("fr");
        assertEquals("fr", activity.getCountryCode());

        // An empty network country falls back to "us"; the "fr" case shows that a set country
        // passes through unchanged.
        shadowOf(tm).setNetworkCountryIso("");
        assertEquals("us", activity.getCountryCode());
    }

    @Test
    public void alertShowsTitleTextAndOk() {
        MainActivity activity = start();
        activity.alert("All differences found");
        // idle() lets any posted work show the dialog before getLatestAlertDialog looks for it.
        idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Infinite Differences", shadowOf(dialog).getTitle().toString());
        assertEquals("All differences found", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void kochavaEventReachesTheTracker() {
        MainActivity activity = start();
        activity.trackEventKochava("level_complete");
        idle();

        // The trailing space comes from the Kochava stub logging the name, a space, then the data,
        // so this message means the event went out with an empty data string.
        assertEquals(1, count("Kochava", "sendEvent level_complete "));
    }

    @Test
    public void eventWithDataReachesAllThreeServices() {
        MainActivity activity = start();
        // The JSON holds one value of each kind: string, int, double, boolean, null, empty object,
        // empty array, and 12345678901, which exceeds the int maximum 2147483647; only the first
        // four are expected to be forwarded.
        activity.trackEvent("level_end", "{\"mode\":\"zen\",\"level\":3,\"time\":41.5,\"won\":true,"
                + "\"skip\":null,\"obj\":{},\"arr\":[],\"big\":12345678901}");
        idle();

        // Answers gets the boolean as the number 1, and its attribute order is checked exactly
        // because the CustomEvent stub stores attributes in a LinkedHashMap.
        assertEquals(Arrays.asList("logCustom level_end {mode=zen, level=3, time=41.5, won=1}"),
                logs("Answers"));
        for (String tag : new String[] {"Facebook", "Firebase"}) {
            String sent = logs(tag).get(0);
            // Bundle's toString does not keep insertion order, so each parameter is checked with
            // contains instead of one exact string; won stays a boolean here.
            assertTrue(sent, sent.startsWith("logEvent level_end Bundle[{"));
            for (String parameter : new String[] {"mode=zen", "level=3", "time=41.5", "won=true"}) {
                assertTrue(sent, sent.contains(parameter));
            }
            for (String skipped : new String[] {"skip", "obj", "arr", "big"}) {
                assertFalse(sent, sent.contains(skipped));
            }
        }
    }

    @Test
    public void eventWithoutDataIsBareAndMalformedDataSendsNothing() {
        MainActivity activity = start();
        // Empty data sends the bare event: Facebook's one-argument logEvent, Firebase with a null
        // Bundle and Answers with no attributes.
        activity.trackEvent("app_open", "");
        // Truncated JSON must send nothing at all, so each list below holds only the app_open
        // line.
        activity.trackEvent("broken", "{\"level\":");
        idle();

        assertEquals(Arrays.asList("logEvent app_open"), logs("Facebook"));
        assertEquals(Arrays.asList("logEvent app_open null"), logs("Firebase"));
        assertEquals(Arrays.asList("logCustom app_open {}"), logs("Answers"));
    }

    @Test
    public void adSetupUsesStoredConsentAndForwardsLifecycle() {
        // commit() writes synchronously, so the stored consent is in place before the activity is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
                .edit().putInt("consent_status", 1).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause();

        // Consent and the Kochava device id reach IronSource before the listeners and init, then
        // onResume comes from setup and onPause from pause(). The stub's device id is random per
        // process, hence Tracker.getDeviceId() rather than a literal.
        assertEquals(Arrays.asList("setConsent true", "setUserId " + Tracker.getDeviceId(),
                "setInterstitialListener", "setRewardedVideoListener",
                "init YOUR_IRONSOURCE_APP_KEY [BANNER, INTERSTITIAL, REWARDED_VIDEO]",
                "loadInterstitial", "onResume", "onPause"), logs("IronSource"));

        // Status 2 adds no "setConsent true" line, while status 1 adds one more, as it did at
        // startup.
        controller.get().updateAdConsentStatus(2);
        assertEquals(1, count("IronSource", "setConsent true"));
        controller.get().updateAdConsentStatus(1);
        assertEquals(2, count("IronSource", "setConsent true"));
    }

    @Test
    public void otherStoredConsentLeavesTheDefault() {
        RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE)
                .edit().putInt("consent_status", 2).commit();
        start();

        // Only "setConsent true" lines are counted; whatever else status 2 might send is not
        // checked.
        assertEquals(0, count("IronSource", "setConsent true"));
    }

    @Test
    public void interstitialIsShownWhenReadyAndReloadedAfterClose() {
        MainActivity activity = start();
        activity.showInterstitialAd("level_end");
        activity.showInterstitialAd("level_start");
        idle();

        assertEquals(1, count("IronSource", "showInterstitial level_end"));
        // The first show uses the ad loaded at startup and the stub then clears readiness; since
        // the stub logs every showInterstitial call, the zero count means the second show never
        // reached the SDK.
        assertEquals(0, count("IronSource", "showInterstitial level_start"));
        // idle() ran the stub's close callback at the current time, so the reload falls due
        // exactly 300 ms later: still one load at 299, two at 300.
        idleFor(299);
        assertEquals(1, count("IronSource", "loadInterstitial"));
        idleFor(1);
        assertEquals(2, count("IronSource", "loadInterstitial"));
    }

    @Test
    public void interstitialFailuresReloadAfterTheirDelays() {
        MainActivity activity = start();
        activity.mInterstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "test"));
        idleFor(300);
        // A show failure reloads after the same 300 ms as a close.
        assertEquals(2, count("IronSource", "loadInterstitial"));

        activity.mInterstitialListener.onInterstitialAdLoadFailed(new IronSourceError(510, "test"));
        // A load failure waits longer: no new load by 2999 ms, the third load at 3000.
        idleFor(2999);
        assertEquals(2, count("IronSource", "loadInterstitial"));
        idleFor(1);
        assertEquals(3, count("IronSource", "loadInterstitial"));
    }

    @Test
    public void rewardedVideoRewardReachesNativeCode500msAfterClose() {
        MainActivity activity = start();
        activity.showRewardedVideo("bonus");
        // The stub delivers opened, started, ended, rewarded and closed in one task, so idle()
        // runs the whole sequence and the 500 ms count starts then.
        idle();

        assertEquals(1, count("IronSource", "showRewardedVideo bonus"));
        idleFor(499);
        assertEquals(0, count("JNIHelper", "handleWatchVideoCompleted"));
        idleFor(1);
        assertEquals(1, count("JNIHelper", "handleWatchVideoCompleted"));
    }

    @Test
    public void closeWithoutRewardGrantsNothingAndEachShowCountsAfresh() {
        MainActivity activity = start();
        // Calling the listener directly gives a close with no reward before it.
        activity.mRewardedVideoListener.onRewardedVideoAdClosed();
        idleFor(1000);
        assertEquals(0, count("JNIHelper", "handleWatchVideoCompleted"));

        activity.showRewardedVideo("bonus");
        idleFor(1000);
        // Exactly one grant after a full show means the earlier bare close neither granted nor
        // left a reward pending.
        assertEquals(1, count("JNIHelper", "handleWatchVideoCompleted"));
    }

    @Test
    public void bannerIsShownAtBottomCentreAndItsHeightReachesNativeCode() {
        MainActivity activity = start();
        activity.showBannerAd();
        idle();

        IronSourceBannerLayout banner = (IronSourceBannerLayout) frame(activity).getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, lp.gravity);
        assertEquals(1, count("IronSource", "loadBanner"));
        assertEquals(1, count("JNIHelper", "handleBannerAdView 100"));
    }

    @Test
    public void bannerLoadFailureReportsZero() {
        MainActivity activity = start();
        activity.showBannerAd();
        // runOneTask runs only the first queued task, which the next line expects to have added
        // the banner; the stub's load result is still queued behind it, so destroying now turns
        // that result into a failure.
        shadowOf(Looper.getMainLooper()).runOneTask();
        IronSource.destroyBanner((IronSourceBannerLayout) frame(activity).getChildAt(0));
        idle();

        // The failed load reports height 0, right after the startup consent prompt.
        assertEquals(Arrays.asList("handlePromptConsent", "handleBannerAdView 0"), logs("JNIHelper"));
    }

    @Test
    public void hiddenBannerIsDestroyedRemovedAndReportedOnce() {
        MainActivity activity = start();
        activity.showBannerAd();
        idle();
        activity.showBannerAd();
        idle();
        // A second show while a banner is up still leaves one child in the frame.
        assertEquals(1, frame(activity).getChildCount());
        activity.hideBannerAd();
        activity.hideBannerAd();
        // Both hides run before idle(); two destroyBanner calls in all but a single zero-height
        // report means the repeated hide is expected to report nothing more.
        idle();

        assertEquals(0, frame(activity).getChildCount());
        assertEquals(2, count("IronSource", "destroyBanner"));
        assertEquals(1, count("JNIHelper", "handleBannerAdView 0"));
    }
}
