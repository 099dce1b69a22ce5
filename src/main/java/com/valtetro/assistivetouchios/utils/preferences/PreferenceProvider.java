/*
 * Backs every call with a SharedPrefsStore opened for the URI's first segment. The key comes from
 * the second segment, or from the "key" value on update and insert. The third segment selects the
 * typed getter or setter: 1 for boolean, 2 for string, 3 for int. Writes notify observers of the
 * URI, and insert is handled as an update.
 */
package com.valtetro.assistivetouchios.utils.preferences;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.List;

/**
 * Serves PreferenceResolver's URIs, content://AUTHORITY/fileName/key/type, from a
 * SharedPrefsStore of that file, so every process of the app sees the same values. A query
 * answers one row with a "value" column, or no row when the key is missing; booleans read as 1 or
 * 0.
 */
public class PreferenceProvider extends ContentProvider {
    static final String AUTHORITY = "com.valtetro.assistivetouchios.preferences";

    static Uri buildUri(String fileName, String key, int type) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath(fileName).appendPath(key).appendPath(String.valueOf(type)).build();
    }

    @Override
    public boolean onCreate() {
        // There is nothing to set up, because a store is opened for each call.
        return true;
    }

    private PreferenceStore storeOf(Uri uri) {
        return new SharedPrefsStore(getContext(), uri.getPathSegments().get(0));
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        String key = segments.get(1);
        PreferenceStore store = storeOf(uri);
        MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
        if (!store.contains(key)) {
            return cursor;
        }
        // A type code other than 1, 2 or 3 returns an empty cursor even when the key exists.
        switch (Integer.parseInt(segments.get(2))) {
            case 1:
                cursor.addRow(new Object[]{store.getBoolean(key, false) ? 1 : 0});
                break;
            case 2:
                cursor.addRow(new Object[]{store.getString(key, null)});
                break;
            case 3:
                cursor.addRow(new Object[]{store.getInt(key, 0)});
                break;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        PreferenceStore store = storeOf(uri);
        // The key written is the one in values; the key segment of the URI is not read here.
        String key = values.getAsString("key");
        switch (Integer.parseInt(uri.getPathSegments().get(2))) {
            case 1:
                store.putBoolean(key, values.getAsBoolean("value"));
                break;
            case 2:
                store.putString(key, values.getAsString("value"));
                break;
            case 3:
                store.putInt(key, values.getAsInteger("value"));
                break;
            default:
                // An unknown type code writes nothing, sends no notification and reports 0 rows.
                return 0;
        }
        // Observers registered on this exact URI are told to read the value again.
        getContext().getContentResolver().notifyChange(uri, null);
        return 1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insert succeeds exactly when update reports one row.
        return update(uri, values, null, null) == 1 ? uri : null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        PreferenceStore store = storeOf(uri);
        String key = uri.getPathSegments().get(1);
        if (!store.contains(key)) {
            return 0;
        }
        store.remove(key);
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd." + AUTHORITY;
    }
}
