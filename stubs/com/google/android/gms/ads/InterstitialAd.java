package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad service's full-screen ad. It serves no ad: every load ends in
 * onAdFailedToLoad, delivered later on the main thread to the listener set by then.
 */
public class InterstitialAd {
    // The error code the ad service gives when it has no ad to fill the request.
    private static final int ERROR_CODE_NO_FILL = 3;

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // Unlike the real InterstitialAd, no request goes out here; the failure waits for the main
        // looper, so tests must idle it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /**
     * Shows the loaded ad; none ever loads here, so nothing is shown.
     */
    public void show() {
    }
}
