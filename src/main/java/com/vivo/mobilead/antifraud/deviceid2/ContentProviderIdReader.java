/*
 * Reads an identifier string from a content provider: getId parses a decoded URI, queries it
 * through the context's ContentResolver, and takes the value of one decoded column from the first
 * row. The result is the empty string when there is no resolver or the query gives no cursor.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import obfuscation.runtime.support.text.codec.SecondaryStringDecryptor;
import obfuscation.runtime.support.text.codec.StringDecryptor;

public final class ContentProviderIdReader extends IdReader {
    private Context context;

    public ContentProviderIdReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        Uri uri = Uri.parse(StringDecryptor.decrypt(new byte[]{}, 152));
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return "";
        }
        // All columns are requested, and a null cursor leaves id as the empty string set just
        // below.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        String id = "";
        if (cursor != null) {
            cursor.moveToNext();
            id = cursor.getString(cursor.getColumnIndex(SecondaryStringDecryptor.decrypt2(new byte[]{}, 43)));
            cursor.close();
        }
        return id;
    }
}
