package com.soltarel.coffeedreamslivewallpaper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Listener for the interstitial built in onDestroy. a() forwards to b() on that same ad instance.
 */
class InterstitialCloseListener extends AdListener {

    private final InterstitialAd interstitialAd;
    final EffectsSettingsFragment fragment;

    InterstitialCloseListener(EffectsSettingsFragment fragment, InterstitialAd interstitialAd) {
        this.fragment = fragment;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void a() {
        interstitialAd.b();
    }
}
