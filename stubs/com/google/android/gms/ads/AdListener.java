package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the ad service is not available here). onAdLoaded() is
 * called when an ad has loaded, onAdClosed() when it is closed, onAdFailedToLoad(int) when no ad
 * came.
 */
public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
