/*
 * Keeps a preference-backed key/value cache of remote configuration and refreshes it from the
 * network at most once per configured interval. init must run first, because it creates the store,
 * the listener list and the main-thread handler that every other method relies on. refresh queues
 * the caller's callback and uses a cached token list and the last refresh time to decide whether
 * to fetch; fetchRemote then merges the parsed map into the store. Queued callbacks run on the
 * main thread and are then cleared, whether the cache was reused, the fetch failed or it
 * succeeded.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.core.CookieSync;
import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.DataLoader;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class CacheManager {
    /**
     * Factor that turns the cached interval, counted in minutes, into milliseconds.
     */
    private static long unitMillis = 60 * 1000;
    /**
     * Fallback interval in minutes when none is cached, giving 60 * 60000 = 3,600,000 ms.
     */
    private static long defaultIntervalSeconds = 60;
    private PrefsStore cache;
    private Context context;
    /**
     * A Vector keeps adds from caller threads and the clear on the main thread synchronized.
     */
    private List<Callback2> listeners;
    private boolean loading;
    private Handler handler;

    private CacheManager() {

    }

    public static CacheManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init(Context context) {
        // Holding the application context keeps this singleton from pinning a caller's activity.
        this.context = context.getApplicationContext();
        this.cache = new PrefsStore(this.context);
        this.listeners = new Vector<>();
        handler = new Handler(Looper.getMainLooper());
    }

    public String getCachedValue(String path, String defaultValue) {
        return cache.getString(path, defaultValue);
    }

    public void refresh(String token, Callback2 callback) {
        String refreshMessage = StringDecryptKt.decrypt2(new byte[]{}, 39) + token;
        LOG.i(StringDecryptKt.decrypt2(new byte[]{}, 149), refreshMessage);
        if (callback != null) {
            this.listeners.add(callback);
        }
        boolean tokenCached = false;
        boolean withinInterval = false;

        String cachedTokens = this.cache.getString(StringDecryptKt.decrypt2(new byte[]{}, 46), "");

        // The match is a substring test on one stored string, so an empty token is excluded
        // explicitly; otherwise contains("") would always be true.
        if (!TextUtils.isEmpty(token) && cachedTokens.contains(token)) {
            LOG.i(StringDecryptKt.decrypt2(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 63));
            tokenCached = true;
        }
        long lastReTimeMillis = ChannelPrefs.getInstance(this.context).getLastRefreshTime();

        try {
            // Example: with no cached value, "60" parses to 60, and 60 * 60000 gives 3,600,000, so
            // a refresh at time T blocks fetching until T + 3,600,000. A last refresh time of 0
            // puts nextReTime in the past, so a first run fetches unless the token matches. A
            // non-numeric value lands in the catch and leaves withinInterval false, so the fetch
            // still happens.
            long interval = Integer.parseInt(this.cache.getString(StringDecoder.decode(new byte[]{}, 110), String.valueOf(defaultIntervalSeconds)));
            long intervalMillis = interval * unitMillis;
            LOG.i(StringDecryptKt.decrypt2(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 156) + intervalMillis);
            long nextReTime = lastReTimeMillis + intervalMillis;
            LOG.i(StringDecoder.decode(new byte[]{}, 172), StringDecryptKt.decrypt2(new byte[]{}, 165) + lastReTimeMillis);
            LOG.i(StringDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 29) + System.currentTimeMillis());
            if (nextReTime > System.currentTimeMillis()) {
                withinInterval = true;
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 41) + e);
        }

        //仍在刷新间隔内，或token已在缓存中时，不再请求
        if (withinInterval || tokenCached) {
            dispatchListeners();
            return;
        }
        // After an earlier successful refresh, callers are answered at once from the existing
        // cache, and the fetch below updates the store for later reads. Its own dispatch reaches
        // only callbacks queued after this one.
        if (lastReTimeMillis != 0) {
            dispatchListeners();
        }
        fetchRemote(token);
    }

    private void dispatchListeners() {
        this.handler.post(new Runnable() { //在主线程分发回调
            @Override
            public void run() {
                for (Callback2 listener : CacheManager.this.listeners) {
                    listener.onCacheUpdated();
                }
                // Clearing makes each queued callback fire once per refresh cycle.
                CacheManager.this.listeners.clear();
            }
        });
    }

    private void fetchRemote(String token) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 63), StringDecryptKt.decrypt2(new byte[]{}, 7));
        params.put(StringDecoder.decode(new byte[]{}, 21), token);
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 22));

        // On Android 10 and later, one more parameter is read from a separate store instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String storedValue = new PrefsStore(context).getString(StringDecryptKt.decrypt2(new byte[]{}, 167), "");
            params.put(StringDecoder.decode(new byte[]{}, 146), storedValue);
        }

        String lastAccount = CookieSync.getInstance(this.context).getLastAccount();
        params.put(StringDecryptKt.decrypt2(new byte[]{}, 31), lastAccount);

        DataLoader.load(Constants.CONFIG_REQUEST_URL, params, new DataLoadCallback() {

            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.i(StringDecoder.decode(new byte[]{}, 220), StringDecryptKt.decrypt2(new byte[]{}, 160) + error.toString());
                dispatchListeners();
                loading = false;
            }

            @Override
            public void onDataLoadSucceeded(DataResponse dataResponse) {
                Map<String, String> data = (Map<String, String>) dataResponse.getData();
                if (data != null) {
                    // Incoming keys overwrite existing ones; a null map leaves the store
                    // untouched, but callers are still notified.
                    cache.putAll(data);
                }
                dispatchListeners();

                // The timestamp is saved only on success, so after a failed fetch the next refresh
                // tries again right away.
                ChannelPrefs.getInstance(context).setLastRefreshTime(System.currentTimeMillis());
                loading = false;
            }
        }, new MapDataParser(this.context));
    }

    /**
     * Called on the main thread once the cache has been reused or a fetch has finished, whatever
     * its outcome.
     */
    public interface Callback2 {
        void onCacheUpdated();
    }

    public static class InstanceHolder {
        /**
         * Class initialization of this holder creates the single instance once, on first use of
         * getInstance.
         */
        private static final CacheManager INSTANCE = new CacheManager();

        public static CacheManager getInstance() {
            return INSTANCE;
        }
    }
}
