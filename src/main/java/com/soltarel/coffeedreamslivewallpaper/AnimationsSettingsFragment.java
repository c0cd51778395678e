/*
 * Builds the animations settings screen in three steps. First it picks a banner or an interstitial
 * from the static SettingsFragmentActivity.adProcessed flag. Then it lists the bundled assets,
 * decodes and sorts their names, and adds one thumbnail seek-bar preference for each animated
 * sprite that the rain, snowfall and drops settings allow. On destroy it may request an exit
 * interstitial, and while resumed it raises settingsChanged on any preference change.
 */
package com.soltarel.coffeedreamslivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class AnimationsSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set to true by any shared-preference change while this fragment is resumed; nothing in this
     * class sets it back to false.
     */
    public static boolean settingsChanged = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_fragment_animations);

        String bannerAdUnitId = getResources().getString(R.string.bannerAd);
        String interstitialAdUnitId = getResources().getString(R.string.interstitialAd);

        // Banners and interstitials take turns between screens. A true flag means the previous
        // screen requested an interstitial, so this screen adds a banner and clears the flag;
        // otherwise it requests an interstitial and sets the flag. If both unit ids are "0",
        // neither branch runs and the flag is unchanged.
        if (SettingsFragmentActivity.adProcessed && !bannerAdUnitId.equals("0")) {
            BannerAdPreference bannerAdPreference = new BannerAdPreference(getActivity());
            ((PreferenceCategory) this.findPreference("bannerCat")).addPreference(bannerAdPreference);
            // The result intent returns the same value just written to the static flag, so the
            // caller sees the new state.
            Intent resultIntent = new Intent();
            resultIntent.putExtra("adProcessed", false);
            SettingsFragmentActivity.adProcessed = false;
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
        } else if (!interstitialAdUnitId.equals("0")) {
            InterstitialAd interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(interstitialAdUnitId);
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AnimationsBannerAdListener(this, interstitialAd));
            Intent resultIntent = new Intent();
            resultIntent.putExtra("adProcessed", true);
            SettingsFragmentActivity.adProcessed = true;
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
        }

        String[] decodedList;
        PreferenceCategory animationsCategory = (PreferenceCategory) this.findPreference("animationsCategory");

        // With inJustDecodeBounds set, a decode through these options fills only outWidth and
        // outHeight; the frame crop below needs these sizes.
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
        boolean rainEnabled = prefs.getBoolean("rain_enabled", false);
        boolean snowfallEnabled = prefs.getBoolean("snowfall_enabled", false);

        String[] assetList = null;
        try {
            assetList = getActivity().getAssets().list("");
        } catch (IOException e) {
            e.printStackTrace();
        }

        decodedList = new String[assetList.length];
        for (int i = 0; i < assetList.length; i++) {
            decodedList[i] = AssetNameDecoder.decodeName(assetList[i]);
        }

        // Exchange sort on trimmed decoded names; every swap is mirrored in assetList, so the raw
        // file name stays at the same index as its decoded name.
        for (int i = 0; i < decodedList.length; ++i) {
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

        // imageCounter counts every sprite that passes the filters, including those without
        // "_tr_", so the seek-bar keys follow each sprite's position among the filtered sprites.
        int imageCounter = 0;
        SeekBarPref seekBarPref;
        for (int i = 0; i < assetList.length; ++i) {
            // A sprite is kept only if every optional layer it names is switched on: "_drops_"
            // needs drops_on_glass, "_rain" needs rain_enabled and "_snowfall" needs
            // snowfall_enabled; a sprite naming none of them passes.
            if (decodedList[i].contains("sprite") && (!decodedList[i].contains("_drops_") || prefs.getBoolean("drops_on_glass", false))
                    && (!decodedList[i].contains("_rain") || rainEnabled) && (!decodedList[i].contains("_snowfall") || snowfallEnabled)) {
                if (decodedList[i].contains("_tr_")) {
                    int frameCount = 1;
                    // The frame count comes from the first underscore token ending in "fr", and
                    // splitting that token on a letter keeps its leading digits: "12fr" gives 12.
                    // Without such a token the sheet counts as one frame.
                    String[] spriteNameParts = decodedList[i].split("_");
                    for (String token : spriteNameParts) {
                        if (token.endsWith("fr")) {
                            frameCount = Integer.valueOf(token.split("([a-z])")[0]);
                            break;
                        }
                    }
                    byte[] decodedAsset = null;
                    try {
                        decodedAsset = AssetNameDecoder.decodeAsset(getActivity().getAssets().open(assetList[i]));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // For example, a 1200x100 sheet with 12 frames yields a 100x100 crop at the
                    // left edge, which is the first frame.
                    BitmapFactory.decodeStream(new ByteArrayInputStream(decodedAsset), null, o);
                    final Bitmap bmp = BitmapFactory.decodeByteArray(decodedAsset, 0, decodedAsset.length);
                    Bitmap spriteBitmap = Bitmap.createBitmap(bmp, 0, 0, o.outWidth / frameCount, o.outHeight);
                    // The crop is stretched to 100x100 whatever its aspect ratio, with filtering
                    // off.
                    spriteBitmap = Bitmap.createScaledBitmap(spriteBitmap, 100, 100, false);
                    seekBarPref = new SeekBarPref(getActivity(), spriteBitmap, imageCounter);
                    // Rain and snowfall sprites start at 100 rather than the seek bar's own
                    // default.
                    if (decodedList[i].contains("_rain") || decodedList[i].contains("_snowfall")) {
                        seekBarPref.setProgress(100);
                        seekBarPref.setDefaultValue(100);
                    }
                    seekBarPref.setKey("seekBar" + imageCounter);
                    imageCounter++;
                    animationsCategory.addPreference(seekBarPref);
                } else {
                    imageCounter++;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The exit interstitial is requested only when this screen did not request one (flag
        // false) and an interstitial unit id is set; the flag stays false.
        if (!SettingsFragmentActivity.adProcessed && !getResources().getString(R.string.interstitialAd).equals("0")) {
            InterstitialAd interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAd));
            interstitialAd.loadAd(new AdRequest.Builder().build());
            interstitialAd.setAdListener(new AnimationsExitAdListener(this, interstitialAd));
            Intent resultIntent = new Intent();
            resultIntent.putExtra("adProcessed", false);
            SettingsFragmentActivity.adProcessed = false;
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The listener is registered only between onResume and onPause, so changes made while the
        // screen is not resumed leave settingsChanged untouched.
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
