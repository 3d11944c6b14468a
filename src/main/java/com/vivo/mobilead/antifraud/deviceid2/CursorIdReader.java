/*
 * Reads an identifier from one named column of the first row of a content provider query. It
 * returns the empty string when the query yields no cursor, when the column is absent or when
 * anything throws.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public final class CursorIdReader extends IdReader {
    private Context context;

    public CursorIdReader(Context context) {
        this.context = context;
    }

    @Override // com.vivo.mobilead.antifraud.deviceid2.IdReader
    public final String queryId() {
        String id;
        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[0], 193));
            // A single selection argument is passed while the selection itself is null.
            Cursor cursor = this.context.getContentResolver().query(uri, null, null, new String[]{StringDecoder.decode(new byte[0], 234)}, null);
            id = "";
            if (cursor != null) {
                // The result of moveToFirst is not checked. On an empty cursor getString throws,
                // and the catch turns that into the empty string.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(StringDecryptKt.decrypt2(new byte[0], 254));
                // getColumnIndex returns -1 when the column is absent, and id then stays empty.
                if (columnIndex >= 0) {
                    id = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } catch (Throwable unused) {
            id = "";
        }
        return id;
    }
}
