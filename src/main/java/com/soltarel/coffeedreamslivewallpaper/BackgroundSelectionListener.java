/*
 * Toggles the chosen state of the background item whose key matches the clicked preference. When
 * that item becomes chosen, it stores the item's key under "listBackground" in the fragment's
 * shared preferences.
 */
package com.soltarel.coffeedreamslivewallpaper;

import android.content.SharedPreferences;
import android.preference.Preference;

class BackgroundSelectionListener implements Preference.OnPreferenceClickListener {
    final BackgroundsSettingsFragment fragment;

    BackgroundSelectionListener(BackgroundsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public boolean onPreferenceClick(Preference preference) {
        // Only items with the clicked key change here; every other item keeps its chosen state.
        for (BackgroundPreference backgroundPreference : fragment.backgroundItems) {
            if (backgroundPreference.getKey().equals(preference.getKey()) && backgroundPreference.isChosen()) {
                backgroundPreference.setChosen(false);
            } else if (backgroundPreference.getKey().equals(preference.getKey()) && !backgroundPreference.isChosen()) {
                backgroundPreference.setChosen(true);
                SharedPreferences.Editor editor = fragment.prefs.edit();
                // The old value is removed and committed before the new key is put and committed,
                // so the selection is written in two separate commits.
                editor.remove("listBackground");
                editor.commit();
                editor.putString("listBackground", backgroundPreference.getKey());
                editor.commit();
            }
        }

        // Returning true marks the click as handled.
        return true;
    }
}
