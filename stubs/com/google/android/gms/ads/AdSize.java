package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob banner size (no ad service is rebuilt here).
 */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
