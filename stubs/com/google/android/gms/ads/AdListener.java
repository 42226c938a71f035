package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob ad listener (no ad service is rebuilt here): the callbacks that the app
 * overrides, each empty.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
