/*
 * Reads an identifier through a content provider call and returns it only when the reply reports
 * success. Above API 17 it calls through an acquired ContentProviderClient, which it then closes
 * on API 24+ or releases on older versions. Below that it calls ContentResolver.call directly. A
 * null bundle, a nonzero status or any exception gives the empty string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public final class BundleIdReader extends IdReader {
    private final Context context;

    public BundleIdReader(Context context) {
        this.context = context;
    }

    @Override // com.vivo.mobilead.antifraud.deviceid2.IdReader
    public final String queryId() {
        String id;
        Bundle bundle;
        Uri uri = Uri.parse(StringDecoder.decode(new byte[0], 113));
        try {
            // JELLY_BEAN_MR1 is API 17, so the client path runs from API 18 upward.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                bundle = null;
                ContentProviderClient client = this.context.getContentResolver().acquireContentProviderClient(uri);
                // A null client leaves bundle null, which the status check below turns into the
                // empty string.
                if (client != null) {
                    bundle = client.call(StringDecryptKt.decrypt2(new byte[0], 66), null, null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = this.context.getContentResolver().call(uri, StringDecoder.decode(new byte[0], 2), null, null);
            }
            // a status code of 0 means the bundle carries the id
            if ((bundle != null ? bundle.getInt(StringDecryptKt.decrypt2(new byte[0], 169), -1) : -1) == 0) {
                // With status 0 but no id key, getString gives null, and that null is returned.
                id = bundle.getString(StringDecoder.decode(new byte[0], 38));
                return id;
            }
        } catch (Exception unused) {
        }
        id = "";
        return id;
    }
}
