/*
 * A preference row with a chosen flag, kept in a field and in the preference store together; each
 * time the row is bound, its background is painted from that flag.
 */
package com.soltarel.coffeedreamslivewallpaper;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.view.View;

/**
 * One background entry: its picture as icon and an optional caption. Whether it is chosen is
 * its own persisted boolean, and a chosen entry's row is highlighted.
 */
public class BackgroundPreference extends Preference {
    private boolean chosen;

    public BackgroundPreference(Context context) {
        super(context);
    }

    public void setCaption(String caption) {
        setTitle(caption);
    }

    public boolean isChosen() {
        return chosen;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
        // Writes under this preference's key, so the chosen state of each background entry
        // survives restarts.
        persistBoolean(chosen);
        // Asks the list to rebind this row, which reruns onBindView and so updates the highlight
        // at once.
        notifyChanged();
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring with nothing stored, the current field (false on a new object) is the
        // fallback; when not restoring, defaultValue must be a Boolean, since it is unboxed here.
        setChosen(restorePersistedValue ? getPersistedBoolean(chosen) : (Boolean) defaultValue);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        view.setBackgroundColor(chosen ? getContext().getResources().getColor(R.color.chosenBackground) : Color.TRANSPARENT);
    }
}
