/*
 * Builds the effects settings screen. It picks which ad to show on this visit, scans the app's
 * assets to learn which effects ship with it, removes the checkboxes of effects that have no
 * assets, and links the rest through one shared listener so only one stays checked. The static
 * flag SettingsFragmentActivity.adProcessed carries the banner-or-interstitial choice between
 * visits, and onDestroy reads it again to decide whether leaving shows an interstitial. While the
 * fragment is resumed, any shared preference change sets preferencesChanged.
 */
package com.soltarel.coffeedreamslivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class EffectsSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Static, so it outlives this fragment; this class only ever sets it to true, on any key
     * change between onResume and onPause.
     */
    public static boolean preferencesChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_fragment_effects);

        boolean detectedDrops = false,
                detectedMisted = false,
                detectedFrozen = false,
                detectedCrashed = false,
                detectedOverlay = false,
                detectedRain = false,
                detectedSnowfall = false,
                detectedSparks = false,
                detectedFireworks = false,
                detectedStamps = false,
                detectedMist = false,
                detectedWeb = false;

        String[] assetList = null;

        // An ad unit id equal to "0" turns that kind of ad off, both here and in onDestroy.
        String bannerAdId = getResources().getString(R.string.bannerAd);
        String interstitialAdId = getResources().getString(R.string.interstitialAd);
        // Banner and interstitial ads are shown alternately
        if (SettingsFragmentActivity.adProcessed && !bannerAdId.equals("0")) {
            // Trace of the alternation: a visit with adProcessed false requests an interstitial
            // and sets the flag to true, and the next visit finds it true, shows a banner and
            // resets it to false. If the banner id is "0", the else-if runs instead, so an
            // interstitial is requested on every visit.
            BannerAdPreference bannerAdPreference = new BannerAdPreference(getActivity());
            PreferenceCategory currentBannerCategory = (PreferenceCategory) findPreference("bannerCat");
            currentBannerCategory.addPreference(bannerAdPreference);

            // The result intent mirrors the static flag back to the calling activity.
            Intent resultData = new Intent();
            resultData.putExtra("adProcessed", false);
            SettingsFragmentActivity.adProcessed = false;
            getActivity().setResult(Activity.RESULT_OK, resultData);
        } else if (!interstitialAdId.equals("0")) {
            // The listener gets the fragment so it can add a banner to "bannerCat" from its
            // onAdClosed() and onAdFailedToLoad(int) callbacks.
            InterstitialAd interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(interstitialAdId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new BannerFallbackAdListener(this, interstitialAd));

            Intent resultData = new Intent();
            resultData.putExtra("adProcessed", true);
            // With the flag true, onDestroy does not request a second interstitial for this visit.
            SettingsFragmentActivity.adProcessed = true;
            getActivity().setResult(Activity.RESULT_OK, resultData);

        }

        try {
            // Only names at the root of the assets folder are examined; files inside subfolders
            // are not listed.
            assetList = getActivity().getAssets().list("");
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < assetList.length; ++i) {
            // Matching uses the decoded name, not the raw asset file name.
            String assetNameDec = AssetNameDecoder.decodeName(assetList[i]);
            // The else-if chain sets at most one flag per asset. Each !detected guard turns its
            // branch off once the flag is set, so a later asset with a similar name falls through
            // to the next pattern. For example, two assets whose names contain both "overlay_" and
            // "_rain" set detectedOverlay on the first and detectedRain on the second. The four
            // glass effects and web also need "_hor" in the name.
            if (assetNameDec.contains("drops_on_glass") && assetNameDec.contains("_hor") && !detectedDrops)
                detectedDrops = true;
            else if (assetNameDec.contains("misted_glass") && assetNameDec.contains("_hor") && !detectedMisted)
                detectedMisted = true;
            else if (assetNameDec.contains("frozen_glass") && assetNameDec.contains("_hor") && !detectedFrozen)
                detectedFrozen = true;
            else if (assetNameDec.contains("crash_glass") && assetNameDec.contains("_hor") && !detectedCrashed)
                detectedCrashed = true;
            else if (assetNameDec.contains("overlay_") && !detectedOverlay)
                detectedOverlay = true;
            else if (assetNameDec.contains("_rain") && !detectedRain)
                detectedRain = true;
            else if (assetNameDec.contains("_snowfall") && !detectedSnowfall)
                detectedSnowfall = true;
            else if (assetNameDec.contains("spark_") && !detectedSparks)
                detectedSparks = true;
            else if (assetNameDec.contains("firework_") && !detectedFireworks)
                detectedFireworks = true;
            else if (assetNameDec.contains("stamp_") && !detectedStamps)
                detectedStamps = true;
            else if (assetNameDec.contains("fog_"))
                detectedMist = true;
            else if (assetNameDec.contains("web_") && assetNameDec.contains("_hor") && !detectedWeb)
                detectedWeb = true;
        }

        //Removing unsupported preferences
        PreferenceScreen effectsScreen = (PreferenceScreen) findPreference("effects_settings_screen");

        // Filled below with "none" plus every effect whose assets were found. The listener reads
        // this same list at click time, so boxes added after its construction still take part.
        ArrayList<CheckBoxPreference> checkBoxList = new ArrayList<>();
        Preference.OnPreferenceClickListener checkBoxClickListener = new ExclusiveCheckBoxListener(
                this,
                checkBoxList
        );

        CheckBoxPreference noneCheckBox = (CheckBoxPreference) findPreference("none");
        CheckBoxPreference dropsCheckBox = (CheckBoxPreference) findPreference("drops_on_glass");
        CheckBoxPreference mistedCheckBox = (CheckBoxPreference) findPreference("misted_glass");
        CheckBoxPreference frozenCheckBox = (CheckBoxPreference) findPreference("frozen_glass");
        CheckBoxPreference crashCheckBox = (CheckBoxPreference) findPreference("crash_glass");
        CheckBoxPreference overlayCheckBox = (CheckBoxPreference) findPreference("overlay_enabled");
        CheckBoxPreference rainCheckBox = (CheckBoxPreference) findPreference("rain_enabled");
        CheckBoxPreference snowfallCheckBox = (CheckBoxPreference) findPreference("snowfall_enabled");
        CheckBoxPreference sparksCheckBox = (CheckBoxPreference) findPreference("sparks_enabled");
        CheckBoxPreference fireworksCheckBox = (CheckBoxPreference) findPreference("fireworks_enabled");
        CheckBoxPreference stampsCheckBox = (CheckBoxPreference) findPreference("stamps_enabled");
        CheckBoxPreference mistCheckBox = (CheckBoxPreference) findPreference("mist_enabled");
        CheckBoxPreference webCheckBox = (CheckBoxPreference) findPreference("web_enabled");

        // "none" is never removed, so the exclusive group always has at least one member even when
        // no effect assets exist.
        noneCheckBox.setOnPreferenceClickListener(checkBoxClickListener);
        checkBoxList.add(noneCheckBox);
        // A checkbox for an effect without assets is removed from effects_settings_screen and left
        // out of the group, while a supported one joins the group; the same pattern repeats for
        // every effect below.
        if (!detectedDrops)
            effectsScreen.removePreference(dropsCheckBox);
        else {
            dropsCheckBox.setOnPreferenceClickListener(checkBoxClickListener);
            checkBoxList.add(dropsCheckBox);
        }

        if (!detectedMisted)
            effectsScreen.removePreference(mistedCheckBox);
        else {
            mistedCheckBox.setOnPreferenceClickListener(checkBoxClickListener);
            checkBoxList.add(mistedCheckBox);
        }

        if (!detectedFrozen)
            effectsScreen.removePreference(frozenCheckBox);
        else {
            frozenCheckBox.setOnPreferenceClickListener(checkBoxClickListener);
            checkBoxList.add(frozenCheckBox);
        }

        if (!detectedCrashed)
            effectsScreen.removePreference(crashCheckBox);
        else {
            crashCheckBox.setOnPreferenceClickListener(checkBoxClickListener);
            checkBoxList.add(crashCheckBox);
        }

        if (!detectedOverlay)
            effectsScreen.removePreference(overlayCheckBox);
        else {
            overlayCheckBox.setOnPreferenceClickListener(checkBoxClickListener);
            checkBoxList.add(overlayCheckBox);
        }

        if (!detectedRain)
            effectsScreen.removePreference(rainCheckBox);
        else {
            rainCheckBox.setOnPreferenceClickListener(checkBoxClickListener);
            checkBoxList.add(rainCheckBox);
        }

        if (!detectedSnowfall)
            effectsScreen.removePreference(snowfallCheckBox);
        else {
            snowfallCheckBox.setOnPreferenceClickListener(checkBoxClickListener);
            checkBoxList.add(snowfallCheckBox);
        }

        if (!detectedSparks)
            effectsScreen.removePreference(sparksCheckBox);
        else {
            sparksCheckBox.setOnPreferenceClickListener(checkBoxClickListener);
            checkBoxList.add(sparksCheckBox);
        }

        if (!detectedFireworks)
            effectsScreen.removePreference(fireworksCheckBox);
        else {
            fireworksCheckBox.setOnPreferenceClickListener(checkBoxClickListener);
            checkBoxList.add(fireworksCheckBox);
        }

        if (!detectedStamps)
            effectsScreen.removePreference(stampsCheckBox);
        else {
            stampsCheckBox.setOnPreferenceClickListener(checkBoxClickListener);
            checkBoxList.add(stampsCheckBox);
        }

        // detectedMist comes from the "fog_" branch, the only branch without a !detected guard.
        if (!detectedMist)
            effectsScreen.removePreference(mistCheckBox);
        else {
            mistCheckBox.setOnPreferenceClickListener(checkBoxClickListener);
            checkBoxList.add(mistCheckBox);
        }

        if (!detectedWeb)
            effectsScreen.removePreference(webCheckBox);
        else {
            webCheckBox.setOnPreferenceClickListener(checkBoxClickListener);
            checkBoxList.add(webCheckBox);
        }
    }

    @Override
    public void onDestroy() {
        // Leaving shows an interstitial only when this visit did not already request one. After a
        // banner visit the flag was reset to false, so an interstitial follows; after an
        // interstitial visit it is true and nothing is shown here.
        if (!SettingsFragmentActivity.adProcessed && !getResources().getString(R.string.interstitialAd).equals("0")) {
            InterstitialAd interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAd));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new InterstitialCloseListener(this, interstitialAd));

            // The flag stays false, so the next visit requests an interstitial on entry.
            Intent resultData = new Intent();
            resultData.putExtra("adProcessed", false);
            SettingsFragmentActivity.adProcessed = false;
            getActivity().setResult(Activity.RESULT_OK, resultData);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with registering in onResume, so changes are counted only while
        // the screen is in the foreground.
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
        // The key and the new value are ignored; any change at all sets the flag.
        preferencesChanged = true;
    }
}
