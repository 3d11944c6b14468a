/*
 * Answers each query with a one-column cursor of download statuses, taken from DownloadManager's
 * queryDownloads with the caller's selection, arguments and sort order passed straight through.
 * Insert, update and delete do nothing and return null or 0, so the table can't be changed through
 * this provider.
 */
package com.vivo.ic.dm;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** Serves Downloads.Impl.CONTENT_URI: the status of the downloads of the url in the selection's first argument, read only. */
public class DownloadProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{Downloads.Column.STATUS});
        // The uri and projection are ignored: every query gets only the status column, one row per
        // download, in the order the manager returns them.
        for (DownloadInfo info : DownloadManager.getInstance().queryDownloads(selection, selectionArgs, sortOrder)) {
            cursor.addRow(new Object[]{info.status});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
