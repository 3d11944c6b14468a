/*
 * Creates a random session id, records it with its start time, then on a background worker asks a
 * content provider about that id and stores any positive interval values found in the JSON reply.
 * startSession returns at once, so the id is usable before any reply arrives. Errors in the query
 * are only logged and never reach the caller.
 */
package com.vivo.ad.session;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionFetcher {
    /**
     * Built on the first startSession call: at most one thread, which ends after three idle
     * seconds, and an unbounded queue, so queries run one at a time in submission order.
     */
    private static ExecutorService executor;

    public static void query(Context context, String queryString, SessionStore sessionStore) {
        queryAndParse(context, queryString, sessionStore);
    }

    // Asks a content provider about the session and stores the intervals it returns.
    private static void queryAndParse(Context context, String queryString, SessionStore sessionStore) {
        // Set only for a non-empty reply; while it stays false, the no-data message is logged at
        // the end.
        boolean found = false;
        try {
            Uri uri = Uri.parse(StringDecoder.decode(new byte[0], 144));
            Bundle extras = new Bundle();
            extras.putString(StringDecryptKt.decrypt2(new byte[0], 102), queryString);
            // A null Bundle skips parsing, and any exception thrown by the call is caught by the
            // outer handler below.
            Bundle result = context.getContentResolver().call(uri, StringDecoder.decode(new byte[0], 80), null, extras);
            if (result != null) {
                String response = result.getString(StringDecoder.decode(new byte[0], 90));

                AdLog.logInfo(StringDecryptKt.decrypt2(new byte[0], 24), StringDecryptKt.decrypt2(new byte[0], 248) + response);
                if (!TextUtils.isEmpty(response)) {
                    found = true;

                    try {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // code and status are read only to be logged.
                            int code = jsonObject.optInt(StringDecryptKt.decrypt2(new byte[0], 234));
                            String status = jsonObject.optString(StringDecryptKt.decrypt2(new byte[0], 0));
                            // The -1 defaults for absent fields are non-positive, so saveIntervals
                            // skips them; a reply carrying only the interval updates just that one
                            // value.
                            long interval = jsonObject.optLong(StringDecryptKt.decrypt2(new byte[0], 23), -1L);
                            long hour = jsonObject.optLong(StringDecryptKt.decrypt2(new byte[0], 247), -1L);
                            sessionStore.saveIntervals(interval, hour);
                            AdLog.logInfo(StringDecoder.decode(new byte[0], 189), StringDecoder.decode(new byte[0], 87) + code + StringDecoder.decode(new byte[0], 45) + status + StringDecoder.decode(new byte[0], 48) + interval + StringDecryptKt.decrypt2(new byte[0], 208) + hour);
                        } catch (JSONException jsonException) {
                            AdLog.logError(StringDecoder.decode(new byte[0], 59), StringDecoder.decode(new byte[0], 151), jsonException);
                        }
                    } catch (Exception exception) {
                        AdLog.logError(StringDecryptKt.decrypt2(new byte[0], 151), StringDecoder.decode(new byte[0], 57), exception);
                    }
                }
            }
        } catch (Exception exception) {
            AdLog.logError(StringDecryptKt.decrypt2(new byte[0], 151), StringDecoder.decode(new byte[0], 57), exception);
        }
        if (!found) {
            AdLog.logInfo(StringDecoder.decode(new byte[0], 100), StringDecryptKt.decrypt2(new byte[0], 221));
        }
    }

    public static String startSession(final Context context, final SessionStore sessionStore, long now) {
        // Ids are decimal strings, but Math.abs leaves Integer.MIN_VALUE negative, so that single
        // value gives an id with a leading minus.
        final String sessionId = Integer.toString(Math.abs((new Random()).nextInt()));
        // The id and its timestamp are saved before the query is queued, so they persist even if
        // the query fails or never runs.
        sessionStore.saveSession(sessionId, now);
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        }
        // The query runs off the calling thread, so the intervals it stores only affect later
        // getSessionId calls.
        executor.submit(new Runnable() {
            public void run() {
                SessionFetcher.query(context, sessionId, sessionStore);
            }
        });
        return sessionId;
    }
}
