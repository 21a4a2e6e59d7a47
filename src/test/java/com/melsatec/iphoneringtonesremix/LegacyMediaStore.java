/*
 * Takes over MediaStore.AUTHORITY once a test installs it with Robolectric.setupContentProvider.
 * insert stores a copy of the values under a new id and returns the table URI with that id
 * appended. Settings values built from such URIs lead back to these rows.
 */
package com.melsatec.iphoneringtonesremix;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The MediaStore as a phone shows it to an app that targets SDK 22, in place of Robolectric's,
 * which answers as for a scoped-storage app and refuses the _data column. Rows are kept in memory;
 * delete takes the one selection the app asks, _data=?.
 */
public class LegacyMediaStore extends ContentProvider {

    /**
     * Package-private so tests can read the stored rows directly; insertion order is kept.
     */
    final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    /**
     * Starts at 0 and is pre-incremented, so the first row gets id 1, and ids are never reused
     * after a delete.
     */
    private long lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.put(++lastId, new ContentValues(values));
        return ContentUris.withAppendedId(uri, lastId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        for (Iterator<ContentValues> it = rows.values().iterator(); it.hasNext(); ) {
            // The selection string is not parsed, and selectionArgs must hold at least one value.
            // A row without _data never matches, because equals(null) returns false.
            if (selectionArgs[0].equals(it.next().getAsString(MediaStore.MediaColumns.DATA))) {
                it.remove();
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
