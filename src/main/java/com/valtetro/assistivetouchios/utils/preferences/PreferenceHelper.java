/*
 * Process-wide facade for key-value settings kept under one file name. Each getter and setter
 * forwards to PreferenceResolver, which reads and writes through the content resolver rather than
 * SharedPreferences directly. Nothing is cached here, so every call is a separate provider query
 * or update.
 */
package com.valtetro.assistivetouchios.utils.preferences;

import android.content.Context;

public class PreferenceHelper {
    private Context context;
    private String fileName;
    /**
     * The first caller's context is kept for the life of the process, and later calls ignore their
     * argument.
     */
    private static PreferenceHelper instance;

    private PreferenceHelper(Context context) {
        this.context = context;
        // All keys written through this helper share this one file name.
        this.fileName = "assistive_touch_pref";
    }

    /**
     * Synchronized, so two threads cannot both see null and build separate instances.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public void putString(String key, String value) {
        PreferenceResolver.updateString(context, fileName, key, value);
    }

    public void putBoolean(String key, boolean value) {
        PreferenceResolver.updateBoolean(context, fileName, key, value);
    }

    public void putInt(String key, int value) {
        PreferenceResolver.updateInt(context, fileName, key, value);
    }

    public String getString(String key, String defaultValue) {
        return PreferenceResolver.queryString(context, fileName, key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceResolver.queryBoolean(context, fileName, key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return PreferenceResolver.queryInt(context, fileName, key, defaultValue);
    }

    public void remove(String key) {
        PreferenceResolver.deleteKey(context, fileName, key);
    }
}
