/*
 * Listens to one interstitial ad and shows it as soon as it loads, so the user sees it without any
 * further call. The fragment and ad are fixed at construction, so the listener has to be attached
 * to that same ad.
 */
package com.soltarel.coffeedreamslivewallpaper;

import android.preference.PreferenceCategory;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Listener for the interstitial built in onCreate. Both onAdClosed() and onAdFailedToLoad(int) add
 * a new BannerAdPreference to "bannerCat", so either callback leaves a banner on the screen.
 */
class BannerFallbackAdListener extends AdListener {

    private final InterstitialAd interstitialAd;
    final EffectsSettingsFragment fragment;

    BannerFallbackAdListener(EffectsSettingsFragment fragment, InterstitialAd interstitialAd) {
        this.fragment = fragment;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded() {
        interstitialAd.show();
    }

    @Override
    public void onAdClosed() {
        // fragment.getActivity() is read when the callback fires, so the banner is built for
        // whatever activity the fragment is attached to at that moment.
        BannerAdPreference bannerAdPreference = new BannerAdPreference(fragment.getActivity());
        PreferenceCategory currentBannerCategory = (PreferenceCategory) fragment.findPreference("bannerCat");
        currentBannerCategory.addPreference(bannerAdPreference);

        // The banner is added before the superclass callback runs.
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        BannerAdPreference bannerAdPreference = new BannerAdPreference(fragment.getActivity());
        PreferenceCategory currentBannerCategory = (PreferenceCategory) fragment.findPreference("bannerCat");
        currentBannerCategory.addPreference(bannerAdPreference);

        super.onAdFailedToLoad(errorCode);
    }
}
