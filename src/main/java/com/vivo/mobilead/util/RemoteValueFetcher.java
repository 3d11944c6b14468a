/*
 * Fetches one string from a content provider through ContentResolver.call and limits how long the
 * caller waits with a timeout chosen by request type. getWithTimeout submits queryProvider to
 * ThreadUtil and waits on the Future; the setters change those timeouts on the single shared
 * instance held by InstanceHolder. Timeouts, interruptions and provider errors all end as an empty
 * string.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.vivo.mobilead.manager.AdManager;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class RemoteValueFetcher {
    private static String TAG = "SdCardUtils";
    /**
     * The timeouts are in milliseconds, as getWithTimeout passes them with TimeUnit.MILLISECONDS;
     * request types without their own field use defaultTimeout.
     */
    private int thirdTimeout = 50;
    private int defaultTimeout = 10;
    private int fourthTimeout = 20;
    private int fifthTimeout = 20;
    private int ninthTimeout = 20;

    /**
     * Like the other timeout setters, -1 leaves the current value in place. Any other value,
     * including 0 or a negative, is stored.
     */
    public void setNinthTimeout(int ninthTimeout) {
        if (ninthTimeout == -1) {
            return;
        }
        this.ninthTimeout = ninthTimeout;
    }

    /**
     * The constructor is private, so the only instance is the one InstanceHolder creates.
     */
    private RemoteValueFetcher() {
    }

    public void setFourthTimeout(int fourthTimeout) {
        if (fourthTimeout == -1) {
            return;
        }
        this.fourthTimeout = fourthTimeout;
    }

    public void setFifthTimeout(int fifthTimeout) {
        if (fifthTimeout == -1) {
            return;
        }
        this.fifthTimeout = fifthTimeout;
    }

    public void setDefaultTimeout(int defaultTimeout) {
        if (defaultTimeout == -1) {
            return;
        }
        this.defaultTimeout = defaultTimeout;
    }

    public void skipTimeout(int skipTimeout) {
    }

    /**
     * Type 2 and any unlisted type wait defaultTimeout, 10 ms unless changed. Type 3 waits
     * thirdTimeout (50 ms), and types 4, 5 and 9 wait their own fields (20 ms each). On timeout
     * the Future is not cancelled, so the provider call keeps running on the worker thread and its
     * result is thrown away.
     */
    public String getWithTimeout(int type) {
        try {
            Future<String> future = ThreadUtil.submit(new Callable<String>() {
                @Override
                public String call() throws Exception {
                    return RemoteValueFetcher.fetchValue(RemoteValueFetcher.this);
                }
            });
            // Each request type waits for the provider value with its own timeout in milliseconds.
            if (type == 9) {
                return future.get((long) ninthTimeout, TimeUnit.MILLISECONDS);
            }
            if (type != 2) {
                if (type != 3) {
                    if (type != 4) {
                        return type != 5 ? future.get((long) defaultTimeout, TimeUnit.MILLISECONDS) : future.get((long) fifthTimeout, TimeUnit.MILLISECONDS);
                    } else {
                        return future.get((long) fourthTimeout, TimeUnit.MILLISECONDS);
                    }
                } else {
                    return future.get((long) thirdTimeout, TimeUnit.MILLISECONDS);
                }
            } else {
                return future.get((long) defaultTimeout, TimeUnit.MILLISECONDS);
            }
        } catch (ExecutionException e) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 131) + e.getMessage());
            return "";
        } catch (InterruptedException e) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 137) + e.getMessage());
            return "";
        } catch (TimeoutException e) {
            Logger.logError(TAG, StringDecoder.decode(new byte[]{}, 128) + e.getMessage());
            return "";
        }
    }

    public void setThirdTimeout(int thirdTimeout) {
        if (thirdTimeout == -1) {
            return;
        }
        this.thirdTimeout = thirdTimeout;
    }

    /**
     * Static bridge that lets the anonymous Callable reach the private queryProvider.
     */
    public static String fetchValue(RemoteValueFetcher rmtFetc) {
        return rmtFetc.queryProvider();
    }

    public static RemoteValueFetcher getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * A null context returns empty without calling the provider, and a null bundle keeps the empty
     * default. A bundle that lacks the key yields Bundle.getString's result for a missing key,
     * which is null.
     */
    private String queryProvider() {
        Context context = AdManager.getInstance().getContext();
        if (context == null) return "";
        Bundle bundle;
        String value = "";
        try {
            Uri dataUri = Uri.parse(StringDecoder.decode(new byte[]{}, 1));
            bundle = AdManager.getInstance().getContext().getContentResolver().call(dataUri, StringDecryptKt.decrypt2(new byte[]{}, 175), null, null);
            if (bundle != null) {
                value = bundle.getString(StringDecoder.decode(new byte[]{}, 209));
            }
        } catch (Exception e) {
            Logger.logError(TAG, StringDecryptKt.decrypt2(new byte[]{}, 251));
        }
        return value;
    }

    /**
     * INSTANCE is created when this holder class is first initialised, on the first getInstance
     * call, and class-initialisation locking ensures that happens once.
     */
    public static class InstanceHolder {
        private static final RemoteValueFetcher INSTANCE = new RemoteValueFetcher();

        public static RemoteValueFetcher getInstance() {
            return INSTANCE;
        }
    }

}
