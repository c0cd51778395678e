package com.google.android.gms.ads;

/**
 * Stand-in for the ad service's listener (the ad service is not available here). a() is called
 * when an ad has loaded, c() when it is closed, onAdFailedToLoad(int) when no ad came.
 */
public class AdListener {
    public void a() {
    }

    public void c() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
