package com.vivo.unionsdk.network;

import java.io.InputStream;

/** A load whose answer is a stream (a download) rather than JSON. */
public abstract class DataLoadCallback2 implements DataLoadCallback {
    public abstract void onDataLoaded(InputStream is);

    @Override
    public void onDataLoadSucceeded(DataResponse response) {
    }
}
