/*
 * Static entry points that each hand one HttpRequestTask to a shared cached thread pool and return
 * without waiting for the request. load without a method passes 0, while request and requestData
 * both pass 1 and are interchangeable.
 */
package com.vivo.unionsdk.network;

import app.activity.tracking.ThreadPools;

import java.util.HashMap;

/** Runs a request ({@link HttpRequestTask}) on a worker thread; 0 is a GET, 1 a POST. */
public class DataLoader {

    public static void load(String url, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        load(url, 0, params, callback, parser);
    }

    public static void load(String url, int method, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        ThreadPools.cachedPool.execute(new HttpRequestTask(params, method, url, callback, parser));
    }

    public static void request(String url, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        load(url, 1, params, callback, parser);
    }

    public static void requestData(String url, HashMap<String, String> params, DataLoadCallback callback, DataParser parser) {
        load(url, 1, params, callback, parser);
    }
}
