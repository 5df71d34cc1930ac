// Stand-in for IronSource's mediation SDK (ads). No ad server is here: every request is filled
// here, every callback is posted to the main looper as the SDK delivers them later, and each call
// is logged under the tag "IronSource".
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class IronSource {

    public enum AD_UNIT { BANNER, INTERSTITIAL, REWARDED_VIDEO }

    private static List<AD_UNIT> sUnits = Collections.emptyList();
    private static boolean sInterstitialReady;
    private static InterstitialListener sInterstitialListener;
    private static RewardedVideoListener sRewardedVideoListener;

    /**
     * Only logs; consent changes nothing in this stub.
     */
    public static void setConsent(boolean consent) {
        log("setConsent " + consent);
    }

    public static void setUserId(String userId) {
        log("setUserId " + userId);
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        log("setInterstitialListener");
        sInterstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        log("setRewardedVideoListener");
        sRewardedVideoListener = listener;
    }

    public static void init(Activity activity, String appKey, AD_UNIT... units) {
        log("init " + appKey + " " + Arrays.toString(units));
        sUnits = Arrays.asList(units);
        sInterstitialReady = false;
        // Rewarded video counts as available as soon as init names it, with no fetch, and the
        // availability callback is posted once here and never again.
        if (isRewardedVideoAvailable()) {
            RewardedVideoListener listener = sRewardedVideoListener;
            post(() -> listener.onRewardedVideoAvailabilityChanged(true));
        }
    }

    public static void onResume(Activity activity) {
        log("onResume");
    }

    public static void onPause(Activity activity) {
        log("onPause");
    }

    public static void loadInterstitial() {
        log("loadInterstitial");
        InterstitialListener listener = sInterstitialListener;
        post(() -> {
            if (sUnits.contains(AD_UNIT.INTERSTITIAL)) {
                sInterstitialReady = true;
                listener.onInterstitialAdReady();
            } else {
                listener.onInterstitialAdLoadFailed(new IronSourceError(510, "init first"));
            }
        });
    }

    public static boolean isInterstitialReady() {
        return sInterstitialReady;
    }

    /** No capping is set here. */
    public static boolean isInterstitialPlacementCapped(String placement) {
        return false;
    }

    public static void showInterstitial(String placement) {
        log("showInterstitial " + placement);
        InterstitialListener listener = sInterstitialListener;
        if (!sInterstitialReady) {
            post(() -> listener.onInterstitialAdShowFailed(new IronSourceError(509, "no ad ready")));
            return;
        }
        sInterstitialReady = false;
        post(() -> {
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            listener.onInterstitialAdClosed();
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return sUnits.contains(AD_UNIT.REWARDED_VIDEO);
    }

    public static void showRewardedVideo(String placement) {
        log("showRewardedVideo " + placement);
        RewardedVideoListener listener = sRewardedVideoListener;
        if (!isRewardedVideoAvailable()) {
            post(() -> listener.onRewardedVideoAdShowFailed(new IronSourceError(509, "no ad ready")));
            return;
        }
        // This stub always sends the reward before the close; the real SDK may deliver
        // onRewardedVideoAdRewarded after onRewardedVideoAdClosed.
        post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoAdStarted();
            listener.onRewardedVideoAdEnded();
            listener.onRewardedVideoAdRewarded(new Placement(placement));
            listener.onRewardedVideoAdClosed();
        });
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        log("createBanner " + size);
        return new IronSourceBannerLayout(activity);
    }

    /** The result goes to the listener that the banner has when the callback arrives. */
    public static void loadBanner(IronSourceBannerLayout banner) {
        log("loadBanner");
        post(() -> {
            if (banner.mDestroyed) {
                banner.mListener.onBannerAdLoadFailed(new IronSourceError(606, "banner destroyed"));
            } else {
                banner.mListener.onBannerAdLoaded();
            }
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        log("destroyBanner");
        banner.mDestroyed = true;
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    private static void log(String message) {
        Log.i("IronSource", message);
    }
}
