package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;

import com.vivo.mobilead.antifraud.device.SystemPropertyReader;

import java.util.Iterator;

/** A maker that keeps its id in a system property: the first that {@link SystemPropertyReader} finds set. */
public final class PropertyIdReader extends IdReader {
    public PropertyIdReader(Context context) {
    }

    @Override
    public String queryId() {
        Iterator<String> values = SystemPropertyReader.getSystemProperties().values().iterator();
        return values.hasNext() ? values.next() : "";
    }
}
