package com.cylera.common.prefs;

import java.util.prefs.Preferences;

/**
 * Common preferences of the programs built on these libraries.
 */
public class PreferencesUtil {

    private PreferencesUtil() {
    }

    /**
     * The user's preferences node shared by the libraries (its children hold e.g. the GUI state).
     */
    public static Preferences getCommonPreferences() {
        // The package node is /com/cylera/common/prefs, so its parent /com/cylera/common is
        // returned.
        return Preferences.userNodeForPackage(PreferencesUtil.class).parent();
    }
}
