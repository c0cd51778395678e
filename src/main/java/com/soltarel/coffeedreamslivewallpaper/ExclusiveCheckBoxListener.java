/*
 * Makes a group of checkbox preferences behave like radio buttons. Each click walks the shared
 * list, unchecking every other box and making sure the clicked one ends up checked.
 */
package com.soltarel.coffeedreamslivewallpaper;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import java.util.ArrayList;

class ExclusiveCheckBoxListener implements Preference.OnPreferenceClickListener {

    private final ArrayList<CheckBoxPreference> checkBoxes;
    final EffectsSettingsFragment fragment;

    ExclusiveCheckBoxListener(EffectsSettingsFragment fragment, ArrayList<CheckBoxPreference> checkBoxes) {
        this.fragment = fragment;
        this.checkBoxes = checkBoxes;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Clicking the already-checked box re-checks it, keeping one selected. Returning false
        // leaves further click handling to the framework.
        for (CheckBoxPreference checkBox : checkBoxes) {
            // Keys decide identity. With "none" checked and rain present, a click on rain unchecks
            // "none" and leaves rain checked, whatever state rain had before the loop.
            if (!checkBox.getKey().equals(preference.getKey()) && checkBox.isChecked())
                checkBox.setChecked(false);
            else if (checkBox.getKey().equals(preference.getKey()) && !checkBox.isChecked())
                checkBox.setChecked(true);
        }
        return false;
    }
}
