/*
 * Displays the interstitial requested as the backgrounds screen is destroyed once it has loaded;
 * no banner fallback is attached.
 */
package com.soltarel.coffeedreamslivewallpaper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class BackgroundsExitAdListener extends AdListener {
    final BackgroundsSettingsFragment fragment;
    private final InterstitialAd interstitial;

    BackgroundsExitAdListener(BackgroundsSettingsFragment fragment, InterstitialAd interstitial) {
        this.fragment = fragment;
        this.interstitial = interstitial;
    }

    @Override
    public void onAdLoaded() {
        this.interstitial.show();
    }
}
