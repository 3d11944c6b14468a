/*
 * Decides whether to reuse the stored session id or start a new one by comparing the seconds since
 * its stored timestamp with the stored expiry and refresh interval. The method is synchronized, so
 * concurrent callers make this decision one at a time.
 */
package com.vivo.ad.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class SessionIdProvider {
    public static synchronized String getSessionId(Context context, SharedPreferences sharedPreferences) {
        SessionStore sessionStore = SessionStore.create(context, sharedPreferences);
        long now = System.currentTimeMillis();
        String sessionId = sessionStore.getSessionId();
        long timeStamp = sessionStore.getTimestamp();
        // Math.abs lets a clock set backwards still count as elapsed time; a stored timestamp
        // 10,000 ms ahead of now gives 10 seconds.
        long elapsedSeconds = Math.abs(now - timeStamp);
        elapsedSeconds /= 1000L;
        // An id is reused when it is present and elapsed is at most the expiry (default 28800 s).
        // With the defaults, an elapsed time of 5000 s keeps both the id and its timestamp
        // unchanged.
        if (!TextUtils.isEmpty(sessionId) && elapsedSeconds <= sessionStore.getExpiry()) {
            // Past the refresh interval but still within the expiry, the timestamp moves to now,
            // which restarts the expiry window. At 20000 s elapsed the next call sees about 0 s.
            if (elapsedSeconds > sessionStore.getRefreshInterval()) {
                sessionStore.setTimestamp(now);
                if (AdLog.debugEnabled) {
                    AdLog.logInfo(StringDecryptKt.decrypt2(new byte[0], 212), StringDecoder.decode(new byte[0], 71) + sessionId + StringDecryptKt.decrypt2(new byte[0], 166) + timeStamp + StringDecoder.decode(new byte[0], 65) + sessionStore.getRefreshInterval());
                }
                return sessionId;
            } else {
                if (AdLog.debugEnabled) {
                    AdLog.logInfo(StringDecoder.decode(new byte[0], 79), StringDecoder.decode(new byte[0], 241) + sessionId + StringDecoder.decode(new byte[0], 143) + timeStamp + StringDecryptKt.decrypt2(new byte[0], 198) + sessionStore.getRefreshInterval());
                }
                return sessionId;
            }
        } else {
            // A missing or empty id, or an elapsed time beyond the expiry, starts a new session
            // stamped with now.
            String newSessionId = SessionFetcher.startSession(context, sessionStore, now);
            if (AdLog.debugEnabled) {
                AdLog.logInfo(StringDecoder.decode(new byte[0], 17), StringDecryptKt.decrypt2(new byte[0], 87) + newSessionId + StringDecryptKt.decrypt2(new byte[0], 211) + timeStamp + StringDecoder.decode(new byte[0], 89) + sessionStore.getExpiry());
            }

            return newSessionId;
        }
    }
}
