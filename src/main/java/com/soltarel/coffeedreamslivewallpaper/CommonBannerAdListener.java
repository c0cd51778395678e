/*
 * Shows the interstitial requested by the common screen as soon as it loads. If the interstitial
 * fails to load or is closed, a banner is added to the fragment's "bannerCat" category, so the
 * screen is not left without one.
 */
package com.soltarel.coffeedreamslivewallpaper;

import android.preference.PreferenceCategory;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

class CommonBannerAdListener extends AdListener {
    final CommonSettingsFragment fragment;
    private final InterstitialAd interstitial;

    CommonBannerAdListener(CommonSettingsFragment fragment, InterstitialAd interstitial) {
        this.fragment = fragment;
        this.interstitial = interstitial;
    }

    @Override
    public void onAdLoaded() {
        this.interstitial.show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Each fallback creates a new BannerAdPreference, whose banner loads when its view is
        // first created.
        BannerAdPreference bannerAdPreference = new BannerAdPreference(this.fragment.getActivity());
        ((PreferenceCategory) this.fragment.findPreference("bannerCat")).addPreference(bannerAdPreference);
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdClosed() {
        BannerAdPreference bannerAdPreference = new BannerAdPreference(this.fragment.getActivity());
        ((PreferenceCategory) this.fragment.findPreference("bannerCat")).addPreference(bannerAdPreference);
        super.onAdClosed();
    }
}
