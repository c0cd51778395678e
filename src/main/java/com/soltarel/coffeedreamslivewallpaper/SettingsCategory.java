/*
 * Names the four settings sections: common, animations, backgrounds and effects.
 */
package com.soltarel.coffeedreamslivewallpaper;

enum SettingsCategory {
    COMMON,
    ANIMATIONS,
    BACKGROUNDS,
    EFFECTS
}
