/*
 * Opens as a bare host for one settings fragment: it reads a category ordinal from its intent,
 * maps it to a fragment class, and puts that fragment in as the whole content view. It sets no
 * layout of its own.
 */
package com.soltarel.coffeedreamslivewallpaper;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

/**
 * Shows the settings fragment of the category whose ordinal it was started with.
 */
public class SettingsFragmentActivity extends Activity {
    /**
     * Tests put this extra under the literal "category", so renaming the value breaks them.
     */
    static final String EXTRA_CATEGORY = "category";

    /**
     * True after a screen took the interstitial path, so the next screen shows a banner instead.
     */
    public static boolean adProcessed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState != null) {
            // Returning early avoids adding a second fragment on top of the one restored from the
            // saved state.
            return;
        }

        Fragment fragment;
        // A missing extra gives 0. A value past the end of SettingsCategory.values() throws
        // ArrayIndexOutOfBoundsException.
        switch (SettingsCategory.values()[getIntent().getIntExtra(EXTRA_CATEGORY, 0)]) {
            case ANIMATIONS:
                fragment = new AnimationsSettingsFragment();
                break;
            case BACKGROUNDS:
                fragment = new BackgroundsSettingsFragment();
                break;
            case EFFECTS:
                fragment = new EffectsSettingsFragment();
                break;
            default:
                // COMMON and any category without its own case land here.
                fragment = new CommonSettingsFragment();
        }
        // Replaces the content root, so at most one settings fragment is ever shown.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
