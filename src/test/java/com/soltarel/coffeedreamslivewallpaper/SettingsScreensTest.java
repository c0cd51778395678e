/*
 * Robolectric tests for the four settings screens and the ad switching between them. Each test
 * opens a screen through SettingsFragmentActivity with a category ordinal, as the home screen
 * does, and checks preferences and the default shared preferences. The static change flags and
 * adProcessed are reset first, because they carry over from test to test. The last controller is
 * kept, so a test can read the result intent of the screen it opened most recently.
 */
package com.soltarel.coffeedreamslivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private SharedPreferences prefs;
    /**
     * Replaced on each open call, so it always refers to the last screen opened.
     */
    private ActivityController<SettingsFragmentActivity> controller;

    @Before
    public void resetFlags() throws Exception {
        // The default preference store of the test application, the same one the screens write to.
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // These statics survive from one test to the next, so each test starts with every flag
        // false.
        SettingsFragmentActivity.adProcessed = false;
        CommonSettingsFragment.settingsChanged = false;
        AnimationsSettingsFragment.settingsChanged = false;
        EffectsSettingsFragment.preferencesChanged = false;
    }

    private PreferenceFragment open(SettingsCategory category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsFragmentActivity.class).putExtra("category", category.ordinal());
        controller = Robolectric.buildActivity(SettingsFragmentActivity.class, intent).setup();
        // The fragment is found by the content container id, where SettingsFragmentActivity puts
        // it.
        return (PreferenceFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void commonScreenListsPeriodAndVolumeAndFlagsChanges() {
        PreferenceFragment fragment = open(SettingsCategory.COMMON);
        assertNotNull(fragment.findPreference("volumeLevel"));
        ((ListPreference) fragment.findPreference("period")).setValue("60");
        assertTrue(CommonSettingsFragment.settingsChanged);
    }

    @Test
    public void animationsScreenKeysSlidersBySpritePosition() {
        PreferenceFragment fragment = open(SettingsCategory.ANIMATIONS);
        // Slider keys are seekBar plus sprite position: with default settings only sprite 1 gets a
        // slider, shown with a 100 by 100 thumbnail.
        assertNull(fragment.findPreference("seekBar0"));
        SeekBarPref steam = (SeekBarPref) fragment.findPreference("seekBar1");
        assertEquals(100, ((BitmapDrawable) steam.getIcon()).getBitmap().getWidth());
        assertEquals(100, ((BitmapDrawable) steam.getIcon()).getBitmap().getHeight());
        assertNull(fragment.findPreference("seekBar2"));
        // A programmatic change must also set the animations flag.
        steam.setProgress(30);
        assertTrue(AnimationsSettingsFragment.settingsChanged);

        // commit writes synchronously, so the reopened screen sees rain_enabled as true.
        prefs.edit().putBoolean("rain_enabled", true).commit();
        // With rain enabled, a slider for sprite 2 appears, and its value 100 is found stored
        // under its key.
        assertNotNull(open(SettingsCategory.ANIMATIONS).findPreference("seekBar2"));
        assertEquals(100, prefs.getInt("seekBar2", 0));
    }

    @Test
    public void backgroundTapChoosesThenUnchooses() {
        PreferenceFragment fragment = open(SettingsCategory.BACKGROUNDS);
        PreferenceCategory backgrounds = (PreferenceCategory) fragment.findPreference("backgroundsCategory");
        // Three entries are expected, the first being the dynamic scene with the key "-1".
        assertEquals(3, backgrounds.getPreferenceCount());
        assertEquals("-1", backgrounds.getPreference(0).getKey());
        assertEquals("Dynamic scene", backgrounds.getPreference(0).getTitle());
        assertNotNull(fragment.findPreference("ground_espresso_hor.png").getIcon());
        BackgroundPreference latte = (BackgroundPreference) fragment.findPreference("ground_latte_landscape.png");

        // The first tap chooses the entry and stores its key as listBackground. The second tap
        // unchooses it but leaves listBackground as it was.
        latte.performClick(fragment.getPreferenceScreen());
        assertTrue(latte.isChosen());
        assertEquals("ground_latte_landscape.png", prefs.getString("listBackground", null));
        latte.performClick(fragment.getPreferenceScreen());
        assertFalse(latte.isChosen());
        assertEquals("ground_latte_landscape.png", prefs.getString("listBackground", null));
    }

    @Test
    public void effectsScreenKeepsShippedEffectsAsOneChoice() {
        PreferenceFragment fragment = open(SettingsCategory.EFFECTS);
        // None of these effects may be offered on the screen.
        for (String key : new String[]{"misted_glass", "frozen_glass", "crash_glass", "snowfall_enabled", "sparks_enabled", "fireworks_enabled", "stamps_enabled", "mist_enabled", "web_enabled"}) {
            assertNull(key, fragment.findPreference(key));
        }
        CheckBoxPreference none = (CheckBoxPreference) fragment.findPreference("none");
        CheckBoxPreference drops = (CheckBoxPreference) fragment.findPreference("drops_on_glass");
        CheckBoxPreference overlay = (CheckBoxPreference) fragment.findPreference("overlay_enabled");
        assertNotNull(fragment.findPreference("rain_enabled"));
        // On a fresh store, "none" starts checked.
        assertTrue(none.isChecked());

        // Checking one effect unchecks "none" and the other effects, so at most one of them stays
        // on, and the change flag is set.
        overlay.performClick(fragment.getPreferenceScreen());
        assertTrue(overlay.isChecked());
        assertFalse(none.isChecked());
        assertFalse(drops.isChecked());
        assertTrue(EffectsSettingsFragment.preferencesChanged);
    }

    @Test
    public void screensAlternateInterstitialAndBanner() {
        PreferenceFragment fragment = open(SettingsCategory.EFFECTS);
        // The first screen opened takes the interstitial path and reports it in its result intent.
        assertTrue(SettingsFragmentActivity.adProcessed);
        assertTrue(shadowOf(controller.get()).getResultIntent().getBooleanExtra("adProcessed", false));
        // The stub interstitial posts its load failure to the main looper; idling runs it, after
        // which the banner category must hold one row.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((PreferenceCategory) fragment.findPreference("bannerCat")).getPreferenceCount());

        // The next screen alternates to the banner path: the flag is cleared, and its banner row
        // is a BannerAdPreference.
        fragment = open(SettingsCategory.COMMON);
        assertFalse(SettingsFragmentActivity.adProcessed);
        assertFalse(shadowOf(controller.get()).getResultIntent().getBooleanExtra("adProcessed", true));
        assertTrue(((PreferenceCategory) fragment.findPreference("bannerCat")).getPreference(0) instanceof BannerAdPreference);

        // With the banner unit set to "0", the fallback banner still gives the list a row to bind.
        Resources res = controller.get().getResources();
        // Only this wrapper's resources give "0" for the banner unit id; every other string comes
        // from the real resources.
        Context zeroUnit = new ContextWrapper(controller.get()) {
            @Override
            public Resources getResources() {
                return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.bannerAd ? "0" : res.getString(id);
                    }
                };
            }
        };
        // A null convertView makes the preference build a new row; it must not be null.
        assertNotNull(new BannerAdPreference(zeroUnit).getView(null, new ListView(zeroUnit)));
    }
}
