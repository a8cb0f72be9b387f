/*
 * Keeps three ad-pacing values in the app's default shared preferences: a first-stage counter, a
 * repeat counter, and a flag marking that the first threshold was reached. Callers reach these
 * through a shared instance. Every getter and setter takes a Context and reopens the default
 * preferences, so the object caches none of these values and each read sees the last applied
 * write.
 */
package com.LanvoZa.instastorymaker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePreAdmobManager {
    private SharedPreferences pref;
    private static final String KEY_VALUE_NUMBER_ADMOB = "KEY_VALUE_NUMBER_ADMOB";
    private static final String KEY_VALUE_NUMBER_ADMOB_FIRST = "KEY_VALUE_NUMBER_ADMOB_FIRST";
    private static final String KEY_VALUE_NUMBER_ADMOB_CHECK = "KEY_VALUE_NUMBER_ADMOB_CHECK";

    public static SharePreAdmobManager instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards; there is no
     * locking around the null check.
     */
    public static SharePreAdmobManager getInstance() {
        if (instance == null) {
            instance = new SharePreAdmobManager();
        }
        return instance;
    }

    public void putAdmobAgain(Context context, int number_value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(KEY_VALUE_NUMBER_ADMOB, number_value);
        editor.apply();
    }

    public int getAdmobAgain(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns 0 when the value was never written, while the first-stage counter below returns
        // 1.
        return prefs.getInt(KEY_VALUE_NUMBER_ADMOB, 0);
    }

    public void putAdmobFirst(Context context, int number_value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(KEY_VALUE_NUMBER_ADMOB_FIRST, number_value);
        editor.apply();
    }

    public int getAdmobFirst(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getInt(KEY_VALUE_NUMBER_ADMOB_FIRST, 1);
    }
    public void putCheckFirst (Context context, boolean check) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(KEY_VALUE_NUMBER_ADMOB_CHECK, check);
        editor.apply();
    }

    public boolean getCheckFirst(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(KEY_VALUE_NUMBER_ADMOB_CHECK, false);
    }
}
