/*
 * Builds the common settings screen, using the shared banner-or-interstitial logic. It then shows
 * the "period" and "volumeLevel" preferences only when the bundled assets include a ground image
 * or a sound. Both are removed first and each is re-added at most once while the decoded asset
 * names are scanned. Exit ads and settingsChanged follow the other settings fragments.
 */
package com.soltarel.coffeedreamslivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;

public class CommonSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Raised by any preference change while this fragment is resumed; this class never resets it.
     */
    public static boolean settingsChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_fragment_common);

        String bannerAdUnitId = getResources().getString(R.string.bannerAd);
        String interstitialAdUnitId = getResources().getString(R.string.interstitialAd);

        // A banner is shown when the flag records an interstitial requested by the previous
        // screen; otherwise an interstitial is requested. The result intent carries the new flag.
        if (SettingsFragmentActivity.adProcessed && !bannerAdUnitId.equals("0")) {
            BannerAdPreference bannerAdPreference = new BannerAdPreference(getActivity());
            ((PreferenceCategory) this.findPreference("bannerCat")).addPreference(bannerAdPreference);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("adProcessed", false);
            SettingsFragmentActivity.adProcessed = false;
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
        } else if (!interstitialAdUnitId.equals("0")) {
            InterstitialAd interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(interstitialAdUnitId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new CommonBannerAdListener(this, interstitialAd));
            Intent resultIntent = new Intent();
            resultIntent.putExtra("adProcessed", true);
            SettingsFragmentActivity.adProcessed = true;
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
        }

        String[] assetList = null;
        try {
            assetList = getActivity().getAssets().list("");
        } catch (IOException e) {
            e.printStackTrace();
        }

        PreferenceScreen commonSettingsScreen = (PreferenceScreen) this.findPreference("common_settings_screen");
        ListPreference periodPreference = (ListPreference) this.findPreference("period");
        SeekBarPref volumePreference = (SeekBarPref) this.findPreference("volumeLevel");

        // The removed preferences stay referenced in locals, so the scan below can add them back.
        commonSettingsScreen.removePreference(volumePreference);
        commonSettingsScreen.removePreference(periodPreference);

        boolean isGroundAvailable = false;
        boolean isSoundAvailable = false;
        String decodedName;

        for (String assetName : assetList) {
            decodedName = AssetNameDecoder.decodeName(assetName);
            // The two flags keep each preference from being added twice. With else-if, one asset
            // adds at most one preference: if no ground asset has been seen yet, "ground_sound_a"
            // adds only period.
            if (!isGroundAvailable && decodedName.startsWith("ground_")) {
                commonSettingsScreen.addPreference(periodPreference);
                isGroundAvailable = true;
            } else if (!isSoundAvailable && (decodedName.contains("_sound_") || decodedName.contains("sound_") || decodedName.contains("_sound"))) {
                commonSettingsScreen.addPreference(volumePreference);
                isSoundAvailable = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The exit interstitial is requested only when this screen left the flag false and an
        // interstitial unit id is set.
        if (!SettingsFragmentActivity.adProcessed && !getResources().getString(R.string.interstitialAd).equals("0")) {
            InterstitialAd interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAd));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new CommonExitAdListener(this, interstitialAd));
            Intent resultIntent = new Intent();
            resultIntent.putExtra("adProcessed", false);
            SettingsFragmentActivity.adProcessed = false;
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        super.onResume();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        settingsChanged = true;
    }
}
