/*
 * Static helpers that turn typed preference reads and writes into content resolver calls on a URI
 * from PreferenceProvider.buildUri, tagged with the value type. Writes send the key and value as
 * ContentValues to update. Reads query the URI and take the value column of the first row, falling
 * back to the caller's default when the cursor is null or has no rows.
 */
package com.valtetro.assistivetouchios.utils.preferences;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

// Value types passed to the provider URI: 1 = boolean, 2 = string, 3 = int
class PreferenceResolver {
    public static String queryString(Context context, String fileName, String key, String defaultValue) {
        Uri uri = PreferenceProvider.buildUri(fileName, key, 2);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Example: if no row exists for the key, moveToFirst is false and defaultValue
                // comes back untouched.
                defaultValue = cursor.getString(cursor.getColumnIndex("value"));
            }
        }
        // Closed whether or not a row was read, so an empty result still releases the cursor.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return defaultValue;
    }

    public static void updateString(Context context, String fileName, String key, String value) {
        Uri uri = PreferenceProvider.buildUri(fileName, key, 2);
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        context.getContentResolver().update(uri, values, null, null);
    }

    public static void updateBoolean(Context context, String fileName, String key, boolean value) {
        Uri uri = PreferenceProvider.buildUri(fileName, key, 1);
        ContentValues values = new ContentValues();
        values.put("key", key);
        // Uses the same key and value columns as the string write, but with type code 1 in the
        // URI.
        values.put("value", value);
        context.getContentResolver().update(uri, values, null, null);
    }

    public static int queryInt(Context context, String fileName, String key, int defaultValue) {
        Uri uri = PreferenceProvider.buildUri(fileName, key, 3);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                defaultValue = cursor.getInt(cursor.getColumnIndex("value"));
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return defaultValue;
    }

    public static void updateInt(Context context, String fileName, String key, int value) {
        Uri uri = PreferenceProvider.buildUri(fileName, key, 3);
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        context.getContentResolver().update(uri, values, null, null);
    }

    public static boolean queryBoolean(Context context, String fileName, String key, boolean defaultValue) {
        // Booleans travel as 1 or 0. The default is encoded first, so one comparison covers both
        // the stored value and the fallback; any stored number other than 1, such as 2, reads as
        // false.
        int valueInt = defaultValue ? 1 : 0;
        Uri uri = PreferenceProvider.buildUri(fileName, key, 1);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                valueInt = cursor.getInt(cursor.getColumnIndex("value"));
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return valueInt == 1;
    }

    public static void deleteKey(Context context, String fileName, String key) {
        // The URI carries the string type code here whatever type the key was stored under.
        Uri uri = PreferenceProvider.buildUri(fileName, key, 2);
        context.getContentResolver().delete(uri, null, null);
    }
}
