/*
 * Shows the interstitial requested as the animations screen is destroyed once it has loaded;
 * unlike the banner listener, it adds no fallback banner.
 */
package com.soltarel.coffeedreamslivewallpaper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class AnimationsExitAdListener extends AdListener {
    final AnimationsSettingsFragment fragment;
    private final InterstitialAd interstitial;

    AnimationsExitAdListener(AnimationsSettingsFragment fragment, InterstitialAd interstitial) {
        this.fragment = fragment;
        this.interstitial = interstitial;
    }

    @Override
    public void onAdLoaded() {
        this.interstitial.show();
    }
}
