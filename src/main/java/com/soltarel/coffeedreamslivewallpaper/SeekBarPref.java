/*
 * A 0 to 100 slider preference whose progress is kept both in a field and as an int under its key.
 * Binding copies the field into the row's SeekBar and registers this object as its listener. Moves
 * made by the user write back to both without a rebind. setProgress is the path for code, and it
 * refreshes the row.
 */
package com.soltarel.coffeedreamslivewallpaper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * A seek bar from 0 to 100 whose value is persisted as an int under the preference's key. A
 * sprite's slider shows the sprite's thumbnail beside the bar.
 */
public class SeekBarPref extends Preference implements SeekBar.OnSeekBarChangeListener {
    /**
     * Mirrors the persisted int; onBindView reads it, so it must be set before the row is shown.
     */
    private int progress;

    public SeekBarPref(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must contain a SeekBar with the id seekBar, or onBindView fails on the cast
        // or on a null.
        setLayoutResource(R.layout.seek_bar_pref);
    }

    public SeekBarPref(Context context, Bitmap bitmap, int index) {
        super(context);
        setLayoutResource(R.layout.seek_bar_pref);
        // The thumbnail becomes the row's icon, shown beside the bar.
        setIcon(new BitmapDrawable(context.getResources(), bitmap));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        persistInt(progress);
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Reads the XML default as an int, giving 0 when it is absent.
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring with nothing stored, the current field (0 on a new object) is the
        // fallback; otherwise defaultValue must be an Integer.
        setProgress(restorePersistedValue ? getPersistedInt(progress) : (Integer) defaultValue);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        // If the row view is reused, the listener from its last binding may still be attached
        // here, but the fromUser check keeps that listener from storing this value.
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // Only drags by the user are stored. No notifyChanged here, so the row is not rebound in
        // the middle of a drag; each step of the drag is written at once.
        if (fromUser) {
            progress = value;
            persistInt(value);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
