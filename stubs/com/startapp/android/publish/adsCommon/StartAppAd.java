package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for the StartApp full-screen ad (no ad service is rebuilt here): it shows nothing.
 */
public class StartAppAd {
    public static void showAd(Context context) {
    }
}
