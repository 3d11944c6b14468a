/*
 * Receives a load's outcome: a parsed DataResponse on success, or a LoadError on failure.
 */
package com.vivo.unionsdk.network;

public interface DataLoadCallback {
    void onDataLoadSucceeded(DataResponse response);

    void onDataLoadFailed(LoadError error);
}
