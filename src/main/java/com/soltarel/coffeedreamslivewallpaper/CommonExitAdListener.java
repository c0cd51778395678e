/*
 * Shows the exit interstitial requested while the common screen is destroyed once it loads; this
 * listener adds no fallback banner.
 */
package com.soltarel.coffeedreamslivewallpaper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class CommonExitAdListener extends AdListener {
    final CommonSettingsFragment fragment;
    private final InterstitialAd interstitial;

    CommonExitAdListener(CommonSettingsFragment fragment, InterstitialAd interstitial) {
        this.fragment = fragment;
        this.interstitial = interstitial;
    }

    @Override
    public void onAdLoaded() {
        this.interstitial.show();
    }
}
