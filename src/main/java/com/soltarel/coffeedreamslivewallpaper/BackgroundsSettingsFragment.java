/*
 * Builds the background picker in two stages. After the same banner-or-interstitial choice as the
 * other settings screens, it lists the bundled assets and sorts them by decoded name. It then adds
 * a "-1" dynamic-scene entry, followed by one icon preference for each matching ground image. All
 * items share one BackgroundSelectionListener, which reads backgroundItems and prefs from this
 * fragment to record the pick. Exit ads and the settingsChanged flag follow the other settings
 * fragments.
 */
package com.soltarel.coffeedreamslivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class BackgroundsSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static boolean settingsChanged = false;
    /**
     * Holds every background preference created in onCreate, in display order; the selection
     * listener walks this list to find the clicked item.
     */
    ArrayList<BackgroundPreference> backgroundItems;

    /**
     * Assigned in onCreate before any item receives the click listener; the listener writes the
     * selection through it.
     */
    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_fragment_backgrounds);

        String bannerAdUnitId = this.getResources().getString(R.string.bannerAd);
        String interstitialAdUnitId = this.getResources().getString(R.string.interstitialAd);

        // A true flag means the previous screen requested an interstitial, so this screen adds a
        // banner and clears the flag; otherwise it requests an interstitial and sets the flag. The
        // result intent carries the new value.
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
            interstitialAd.setAdListener(new BackgroundsBannerAdListener(this, interstitialAd));
            Intent resultIntent = new Intent();
            resultIntent.putExtra("adProcessed", true);
            SettingsFragmentActivity.adProcessed = true;
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
        }

        PreferenceCategory categoryBackgrounds = (PreferenceCategory) this.findPreference("backgroundsCategory");

        backgroundItems = new ArrayList<>();
        String[] assetList = null;
        try {
            assetList = getActivity().getAssets().list("");
        } catch (IOException e) {
            e.printStackTrace();
        }

        String[] decodedList = new String[assetList.length];
        for (int i = 0; i < assetList.length; i++) {
            decodedList[i] = AssetNameDecoder.decodeName(assetList[i]);
        }

        // Exchange sort on trimmed decoded names; raw names are swapped in step, so assetList[i]
        // stays the file behind decodedList[i].
        for (int i = 0; i < decodedList.length; i++) {
            for (int j = i + 1; j < decodedList.length; ++j) {
                if (decodedList[j].trim().compareTo(decodedList[i].trim()) < 0) {
                    String tempName = decodedList[i];
                    decodedList[i] = decodedList[j];
                    decodedList[j] = tempName;
                    tempName = assetList[i];
                    assetList[i] = assetList[j];
                    assetList[j] = tempName;
                }
            }
        }

        BitmapFactory.Options o = new BitmapFactory.Options();
        // Icons decode at a quarter of each dimension: a 1920x1080 image becomes a 480x270 bitmap,
        // one sixteenth of the pixels.
        o.inSampleSize = 4;

        this.prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // i indexes assetList in step with the for-each over decodedList, so it must advance on
        // both the skip path and the add path.
        int i = 0;

        byte[] decodedAsset;
        BackgroundPreference backgroundPreference;

        BackgroundSelectionListener backgroundSelectionListener = new BackgroundSelectionListener(this);
        // add DynamicScene prefs
        backgroundPreference = new BackgroundPreference(getActivity());
        backgroundPreference.setEnabled(true);
        // The dynamic-scene entry has key "-1" and no icon; choosing it stores "-1" as
        // listBackground.
        backgroundPreference.setKey("-1");
        backgroundPreference.setCaption(this.getResources().getString(R.string.galleryDynamic));
        backgroundPreference.setSelectable(true);
        backgroundPreference.setDefaultValue(false);
        backgroundPreference.setOnPreferenceClickListener(backgroundSelectionListener);
        backgroundPreference.setIcon(null);
        backgroundItems.add(backgroundPreference);

        categoryBackgrounds.addPreference(backgroundPreference);

        for (String assetFileName : decodedList) {
            try {
                // Because && binds tighter than ||, an asset is skipped unless its decoded name
                // starts with "ground_", contains "_hor" or "_landscape", and contains none of
                // "_top", "_bottom" or "blankstub". For example, "ground_a_hor" is kept and
                // "ground_a_hor_top" is skipped.
                if (!assetFileName.startsWith("ground_") || !assetFileName.contains("_hor") && !assetFileName.contains("_landscape") || assetFileName.contains("_top")
                        || assetFileName.contains("_bottom") || assetFileName.contains("blankstub")) {
                    ++i;
                    continue;
                }
                backgroundPreference = new BackgroundPreference(getActivity());
                // The key is the raw asset file name, not the decoded one, and it is the value the
                // listener stores as listBackground.
                backgroundPreference.setKey(assetList[i]);
                backgroundPreference.setEnabled(true);
                backgroundPreference.setSelectable(true);
                backgroundPreference.setDefaultValue(false);
                backgroundPreference.setOnPreferenceClickListener(backgroundSelectionListener);
                decodedAsset = null;
                try {
                    decodedAsset = AssetNameDecoder.decodeAsset(getActivity().getAssets().open(assetList[i]));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                backgroundPreference.setIcon(new BitmapDrawable(this.getResources(), BitmapFactory.decodeByteArray(decodedAsset, 0, decodedAsset.length, o)));
                this.backgroundItems.add(backgroundPreference);
                categoryBackgrounds.addPreference(backgroundPreference);
                ++i;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        if (!SettingsFragmentActivity.adProcessed && !getResources().getString(R.string.interstitialAd).equals("0")) {
            InterstitialAd interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAd));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new BackgroundsExitAdListener(this, interstitialAd));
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
