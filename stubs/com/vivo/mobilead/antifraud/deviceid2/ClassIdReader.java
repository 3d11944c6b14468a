package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;

/**
 * Stand-in for a device maker's id service (outside: only on that maker's phones). It is not on
 * this machine, so it answers no id.
 */
public final class ClassIdReader extends IdReader {
    public ClassIdReader(Context context) {
    }
}
