/*
 * Checks a remote switch and, when it is on, gathers fields from an ad object into a string map
 * and sends it as a named event one second later on the main thread. pendingCount is shared static
 * state: a nonzero value rides along with the next report and is reset to 0 once the send call
 * returns.
 */
package app.ad.stats;

import android.text.TextUtils;

import com.app.config.RemoteConfig;
import com.vivo.ad.model.b;
import com.vivo.ad.model.y;

import ad.util.log.EventSender;
import ad.util.log.Logger;
import app.activity.tracking.MainThread;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.sdk.bridge.AppSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class AdStatsReporter {
    /**
     * Plain static int with no synchronization; it is read and cleared only inside the posted
     * Runnable.
     */
    public static int pendingCount;
    public static HashMap<String, String> extras = new HashMap<>();

    // Collects details of the given ad and sends them as an event after a one second delay, if reporting is enabled.
    public static void sendReport(b adInfo) {
        if (isEnabled()) {
            // adInfo's getters run when the Runnable fires, so they see the ad's state after the
            // 1000 ms delay, not at call time.
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        HashMap<String, String> reportData = new HashMap<>();
                        reportData.put(StringDecoder.decode(new byte[]{}, 78), adInfo.M());
                        reportData.put(StringDecoder.decode(new byte[]{}, 216), "" + adInfo.n());
                        reportData.put(StringDecryptKt.decrypt(new byte[]{}, 175), "" + adInfo.l());
                        // The boolean is written as one of two decoded strings rather than as true
                        // or false.
                        reportData.put(StringDecryptKt.decrypt(new byte[]{}, 112), adInfo.i0() ? StringDecryptKt.decrypt(new byte[]{}, 21) : StringDecryptKt.decrypt(new byte[]{}, 103));
                        // Optional fields get their own try, so a bad nested JSON or a throwing
                        // getter skips only the remaining optional entries, not the whole report.
                        try {
                            if (adInfo.K() != null) {
                                y splash = adInfo.K();
                                // optString returns "" when the key is absent; unparseable JSON
                                // throws and is swallowed below.
                                reportData.put(StringDecryptKt.decrypt(new byte[]{}, 68), new JSONObject(splash.u()).optString(StringDecoder.decode(new byte[]{}, 252)));
                            }
                            if (adInfo.g() != null) {
                                reportData.put(StringDecoder.decode(new byte[]{}, 165), adInfo.g().e());
                            }
                            if (adInfo.f() != null) {
                                reportData.put(StringDecryptKt.decrypt(new byte[]{}, 129), adInfo.f().toString());
                            }
                        } catch (Exception e) {
                        }
                        // Zero means nothing pending, so the key is omitted instead of being sent
                        // as "0".
                        if (AdStatsReporter.pendingCount != 0) {
                            reportData.put(StringDecryptKt.decrypt(new byte[]{}, 211), "" + AdStatsReporter.pendingCount);
                        }
                        EventSender.send(AppSdk.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 66), reportData);
                        // Reached only if send does not throw; on failure the count carries over
                        // to the next report.
                        AdStatsReporter.pendingCount = 0;
                    } catch (Exception error) {
                        // Only a fixed message is logged; the exception's details are dropped.
                        Logger.log(StringDecoder.decode(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 158));
                    }
                }
            }, 1000L);
        }
    }

    // Reads the remote switch; reporting is enabled only when its value is 1.
    public static boolean isEnabled() {
        boolean enabled = false;
        // Reading the switch on every call means a remote change takes effect on the next report.
        String json = RemoteConfig.loadConfig(StringDecryptKt.decrypt(new byte[]{}, 6));
        if (TextUtils.isEmpty(json)) {
            Logger.log(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 253));
        } else {
            try {
                JSONObject obj = new JSONObject(json);
                // getInt throws JSONException when its key is absent or not an int; that is caught
                // and ends in false.
                if (obj.has(StringDecoder.decode(new byte[]{}, 145))) {
                    int status = obj.getInt(StringDecryptKt.decrypt(new byte[]{}, 62));
                    Logger.log(StringDecryptKt.decrypt(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 133) + status);
                    if (status == 1) {
                        enabled = true;
                    }
                    // Example: status 1 returns true, while 0 or 2 return false after being
                    // logged.
                    return enabled;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached for an empty config, a missing key, or a parse error.
        return false;
    }
}
