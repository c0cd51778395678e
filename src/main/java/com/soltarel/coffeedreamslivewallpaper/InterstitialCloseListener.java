package com.soltarel.coffeedreamslivewallpaper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Listener for the interstitial built in onDestroy. onAdLoaded() shows that same ad.
 */
class InterstitialCloseListener extends AdListener {

    private final InterstitialAd interstitialAd;
    final EffectsSettingsFragment fragment;

    InterstitialCloseListener(EffectsSettingsFragment fragment, InterstitialAd interstitialAd) {
        this.fragment = fragment;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded() {
        interstitialAd.show();
    }
}
