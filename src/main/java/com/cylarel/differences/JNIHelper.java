package com.cylarel.differences;

/**
 * Results handed to the game's native code. Call these on the GL thread.
 */
public class JNIHelper {

    public static native void handleWatchVideoCompleted();

    public static native void handleBannerAdView(float height);

    public static native void handlePromptConsent();
}
