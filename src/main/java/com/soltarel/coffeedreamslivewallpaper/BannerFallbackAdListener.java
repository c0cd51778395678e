package com.soltarel.coffeedreamslivewallpaper;

import android.preference.PreferenceCategory;

import com.google.android.gms.ads.a_2;

/**
 * Listener for the interstitial built in onCreate. Both c() and a(int) add a new
 * BannerAdPreference to "bannerCat", so either callback leaves a banner on the screen.
 */
class BannerFallbackAdListener extends a_2 {

    private final com.google.android.gms.ads.j interstitialAd;
    final EffectsSettingsFragment fragment;

    BannerFallbackAdListener(EffectsSettingsFragment fragment, com.google.android.gms.ads.j interstitialAd) {
        this.fragment = fragment;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void a() {
        interstitialAd.b();
    }

    @Override
    public void c() {
        BannerAdPreference bannerAdPreference = new BannerAdPreference(fragment.getActivity());
        PreferenceCategory currentBannerCategory = (PreferenceCategory) fragment.findPreference("bannerCat");
        currentBannerCategory.addPreference(bannerAdPreference);

        super.c();
    }

    @Override
    public void a(int i) {
        BannerAdPreference bannerAdPreference = new BannerAdPreference(fragment.getActivity());
        PreferenceCategory currentBannerCategory = (PreferenceCategory) fragment.findPreference("bannerCat");
        currentBannerCategory.addPreference(bannerAdPreference);

        super.a(i);
    }
}
