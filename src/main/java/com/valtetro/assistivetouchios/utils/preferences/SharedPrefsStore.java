/*
 * Implements PreferenceStore over a private SharedPreferences file chosen at construction. Each
 * call looks the file up again from the context instead of keeping a SharedPreferences object.
 * Every write uses apply, so it returns before the change reaches disk, while later reads in this
 * process already see the new value.
 */
package com.valtetro.assistivetouchios.utils.preferences;

import android.content.Context;

class SharedPrefsStore implements PreferenceStore {

    private Context context;
    /**
     * Names the SharedPreferences file; stores built with the same name read and write the same
     * data.
     */
    private String fileName;

    public SharedPrefsStore(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public void putString(String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // write is lost only if the process dies before that finishes.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    @Override
    public String getString(String key, String defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    @Override
    public boolean contains(String key) {
        // True for a key of any stored type, so a later getter of a different type can still fail.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).contains(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default; the other getters behave the same way.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    @Override
    public void putInt(String key, int value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    @Override
    public long getLong(String key, long defaultValue) {
        // Values written with putInt are not readable here, because SharedPreferences keeps int
        // and long as distinct types.
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, defaultValue);
    }

    @Override
    public void putLong(String key, long value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    @Override
    public void remove(String key) {
        // Removing a key that is not present leaves the file unchanged.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

}
