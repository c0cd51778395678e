package com.soltarel.coffeedreamslivewallpaper;

import com.google.android.gms.ads.a_2;

/**
 * Listener for the interstitial built in onDestroy. a() forwards to b() on that same ad instance.
 */
class InterstitialCloseListener extends a_2 {

    private final com.google.android.gms.ads.j interstitialAd;
    final EffectsSettingsFragment fragment;

    InterstitialCloseListener(EffectsSettingsFragment fragment, com.google.android.gms.ads.j interstitialAd) {
        this.fragment = fragment;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void a() {
        interstitialAd.b();
    }
}
