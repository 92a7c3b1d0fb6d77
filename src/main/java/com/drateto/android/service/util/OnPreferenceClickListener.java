/*
 * Preference click listener whose onPreferenceClick always returns false, so it never consumes a
 * click.
 */
package com.drateto.android.service.util;

import android.preference.Preference;

public class OnPreferenceClickListener implements android.preference.Preference.OnPreferenceClickListener {

    @Override
    public boolean onPreferenceClick(Preference preference) {
        return false;
    }

}
