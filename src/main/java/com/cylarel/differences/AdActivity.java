/*
 * Adds IronSource banner, interstitial and rewarded-video ads on top of the app activity. onCreate
 * applies the stored consent, registers the two listeners, initializes the SDK for all three ad
 * units and starts the first interstitial load. The show and hide methods post their work through
 * run, and report results to native code through runOnGLThread and JNIHelper. The listeners keep
 * interstitials reloading after a failed load, a close or a failed show. A rewarded video pays out
 * only after both its closed and its rewarded events have been counted.
 */
package com.cylarel.differences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.kochava.base.Tracker;

public abstract class AdActivity extends AppActivity
{
    /**
     * Counts end events of the current rewarded video. showRewardedVideo resets it to 0, and
     * handleRewardedAdSuccessEvent compares it with 2. It is only touched inside posted runnables,
     * so the increments run one after another on the handler's thread.
     */
    private int mRewardedVideoEndCount = 0;

    /**
     * The banner currently attached to mFrameLayout, or null when none is shown; showBannerAd
     * replaces it and hideBannerAd clears it.
     */
    private IronSourceBannerLayout mBannerAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Consent is read from this activity's private preferences. Only the value 1 turns consent
        // on; any other value, including the default 0 when the key is absent, leaves the SDK
        // setting untouched.
        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);

        if (prefs.getInt("consent_status", 0) == 1) {
            IronSource.setConsent(true);
        }

        IronSource.setUserId(Tracker.getDeviceId());

        // Both listeners are registered before init and before the first load, so their callbacks
        // apply from the first interstitial load on.
        IronSource.setInterstitialListener(mInterstitialListener);

        IronSource.setRewardedVideoListener(mRewardedVideoListener);

        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.BANNER,
                IronSource.AD_UNIT.INTERSTITIAL,
                IronSource.AD_UNIT.REWARDED_VIDEO);

        // Starts the first interstitial load; every later load is scheduled by
        // mInterstitialListener.
        IronSource.loadInterstitial();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The SDK is told of each resume and pause of this activity.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        IronSource.onPause(this);
    }

    /**
     * As in onCreate, only status 1 sets consent, and no other value withdraws it.
     */
    void updateAdConsentStatus(int status)
    {
        if (status == 1) {
            IronSource.setConsent(true);
        }
    }

    public void showInterstitialAd(final String placement)
    {
        // Does nothing when no interstitial is loaded or the placement has reached its cap, and
        // the caller gets no signal either way.
        run(() -> {
            if (IronSource.isInterstitialReady()
                    && !IronSource.isInterstitialPlacementCapped(placement)) {
                IronSource.showInterstitial(placement);
            }
        });
    }

    public void showRewardedVideo(final String placement)
    {
        run(() -> {
            if (IronSource.isRewardedVideoAvailable()) {
                // The counter is reset before each show so that events from an earlier video don't
                // count toward this one. When no video is available, nothing happens and the
                // counter keeps its value.
                mRewardedVideoEndCount = 0;
                IronSource.showRewardedVideo(placement);
            }
        });
    }

    // The reward is granted once both the closed and the rewarded events arrived
    public void handleRewardedAdSuccessEvent()
    {
        // The closed and rewarded callbacks each call this once per video, so whichever arrives
        // second, in either order, brings the count to 2. Completion is then reported to native
        // code on the GL thread after a 500 ms delay.
        run(() -> {
            if (++mRewardedVideoEndCount >= 2) {
                run(() -> {
                    try {
                        runOnGLThread(JNIHelper::handleWatchVideoCompleted);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 500);
            }
        });
    }

    public void showBannerAd()
    {
        run(() -> {
            try {
                // Any previous banner is destroyed and detached first, so repeated calls leave
                // only the newest banner in the layout.
                if (mBannerAd != null) {
                    IronSource.destroyBanner(mBannerAd);
                    mFrameLayout.removeView(mBannerAd);
                }

                mBannerAd = IronSource.createBanner(this, ISBannerSize.BANNER);

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

                // The banner keeps its wrapped size and is pinned to the bottom centre of the
                // activity's frame layout.
                lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                mFrameLayout.addView(mBannerAd, lp);

                IronSource.loadBanner(mBannerAd);

                mBannerAd.setBannerListener(new BannerListener() {
                    @Override
                    public void onBannerAdLoaded() {
                        // Reports a fixed 50 dp converted to pixels, not the measured view height;
                        // at a density of 2.0 this is 100 px, and at 3.0 it is 150 px.
                        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                50f, getResources().getDisplayMetrics());

                        runOnGLThread(() -> JNIHelper.handleBannerAdView(height));
                    }

                    @Override
                    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                        // A failed load reports a height of 0, the same value hideBannerAd sends.
                        runOnGLThread(() -> JNIHelper.handleBannerAdView(0f));
                    }

                    @Override
                    public void onBannerAdClicked() {

                    }

                    @Override
                    public void onBannerAdScreenPresented() {

                    }

                    @Override
                    public void onBannerAdScreenDismissed() {

                    }

                    @Override
                    public void onBannerAdLeftApplication() {

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void hideBannerAd() {
        run(() -> {
            if (mBannerAd != null) {
                IronSource.destroyBanner(mBannerAd);
                mFrameLayout.removeView(mBannerAd);

                // Cleared so that a second hide does nothing and the next show skips its destroy
                // step.
                mBannerAd = null;

                // Native code is told the banner area is 0 only when a banner was actually
                // removed.
                runOnGLThread(() -> JNIHelper.handleBannerAdView(0f));
            }
        });
    }

    /**
     * Keeps an interstitial loading, with each retry posted to the handler. A failed load retries
     * after 3000 ms, and a closed or failed show loads the next ad after 300 ms.
     */
    InterstitialListener mInterstitialListener = new InterstitialListener() {
        @Override
        public void onInterstitialAdReady() {

        }

        @Override
        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
            run(IronSource::loadInterstitial, 3000);
        }

        @Override
        public void onInterstitialAdOpened() {

        }

        @Override
        public void onInterstitialAdClosed() {
            run(IronSource::loadInterstitial, 300);
        }

        @Override
        public void onInterstitialAdShowSucceeded() {

        }

        @Override
        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
            run(IronSource::loadInterstitial, 300);
        }

        @Override
        public void onInterstitialAdClicked() {

        }
    };

    /**
     * The closed and rewarded callbacks feed the same counter, so the reward needs both of them. A
     * failed show sends nothing to native code.
     */
    RewardedVideoListener mRewardedVideoListener = new RewardedVideoListener() {
        @Override
        public void onRewardedVideoAdOpened() {

        }

        @Override
        public void onRewardedVideoAdClosed() {
            handleRewardedAdSuccessEvent();
        }

        @Override
        public void onRewardedVideoAvailabilityChanged(boolean available) {

        }

        @Override
        public void onRewardedVideoAdStarted() {

        }

        @Override
        public void onRewardedVideoAdEnded() {

        }

        @Override
        public void onRewardedVideoAdRewarded(Placement placement) {
            handleRewardedAdSuccessEvent();
        }

        @Override
        public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {

        }

        @Override
        public void onRewardedVideoAdClicked(Placement placement) {

        }
    };
}
