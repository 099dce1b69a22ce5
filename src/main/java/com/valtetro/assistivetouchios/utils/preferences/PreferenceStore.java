/*
 * Typed key-value store contract with put, get-with-default, contains and remove for int, long,
 * string and boolean; SharedPrefsStore implements it over a SharedPreferences file.
 */
package com.valtetro.assistivetouchios.utils.preferences;

interface PreferenceStore {
    void putInt(String key, int value);

    void putLong(String key, long value);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    boolean contains(String key);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    void remove(String key);

    boolean getBoolean(String key, boolean defaultValue);
}
