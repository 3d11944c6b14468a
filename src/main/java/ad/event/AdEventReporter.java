/*
 * Counts, filters and forwards ad event reports through one shared instance. Events first pass
 * isValid. reportWithLimit counts calls in a window measured by Utils.now() and sends an overflow
 * report when the count passes 100. reportSlot and reportState write markers into a 16-entry ring,
 * and errorCount tracks how many entries hold 2, so six of them trigger a reset report.
 * reportState also tallies calls for the milestone reports in reportByCount. Every report goes
 * through report, which sends to two reporters.
 */
package ad.event;

import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ad.util.log.Logger;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;
import app.core.registry.InstanceRegistry;
import app.sdk.bridge.EventReporter;

public class AdEventReporter extends InstanceRegistry {
    public static final AdEventReporter INSTANCE = new AdEventReporter();
    /**
     * Equals the number of ring entries holding 2: reportSlot lowers it when it overwrites a 2,
     * and reportState raises it only when it writes over an entry that is not 2.
     */
    public int errorCount;
    /**
     * Starts at 0, so on the first call the elapsed time is usually over 60000 and the window
     * restarts.
     */
    public long windowStart;
    public int windowCount;
    /**
     * Grows by one on each ring write and is taken modulo 16, so write 16 lands on slot 0 again;
     * only a reset in reportState sets it back to 0.
     */
    public int index;
    // Ring of the last 16 events: 1 is written by reportSlot, 2 by reportState
    public final int[] slots = new int[16];

    public int totalCount;
    public int matchCount;
    public ArrayList<Long> timestamps = new ArrayList<>();

    public static AdEventReporter getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String event) {
        report(event, null);
    }

    public void reportWithLimit(String event) {
        if (isValid(event)) {
            String msg = StringDecoder.decode(new byte[]{}, 2) + windowCount + StringDecryptKt.decrypt2(new byte[]{}, 164) + windowStart;
            Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 251), msg);
            long elapsed = Utils.now() - windowStart;
            // A negative elapsed value, as when the clock moves backwards, also restarts the
            // window.
            if (elapsed > 60000L || elapsed < 0) {
                windowStart = Utils.now();
                windowCount = 0;
            }
            windowCount++;
            // The 101st call in one window pushes the count to 101, which sends the overflow
            // report and starts a new window at 0, so at most one overflow report is sent per 101
            // calls.
            if (windowCount > 100) {
                windowStart = Utils.now();
                windowCount = 0;

                reportOverflow();
            }
        }
    }

    public void reportSlot(String event) {
        if (isValid(event)) {
            synchronized (slots) {
                Logger.debug(StringDecoder.decode(new byte[]{}, 116),
                        StringDecoder.decode(new byte[]{-51, -94, -52, -91, -47, -66, -52, -97, -9, -104, -17, -49, -17, -49, -84, -64, -87, -54, -95, -32, -114, -22, -71, -47, -66, -55, -118, -27, -112, -2, -118, -7, -39, -28, -60}, 160) + index + StringDecryptKt.decrypt2(new byte[]{}, 108)
                                + errorCount);

                // Overwriting a slot that held 2 removes that entry from errorCount before it
                // becomes 1.
                int needDecreaseSlot = index % 16;
                if (slots[needDecreaseSlot] == 2) {
                    errorCount--;
                }

                int slot = index % 16;
                slots[slot] = 1;
                index++;
            }
        }
    }

    public void reportMap(Map<String, String> params) {
        report(StringDecoder.decode(new byte[]{}, 16), params);
        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 225), StringDecryptKt.decrypt2(new byte[]{}, 90));
    }

    public void reportState(String event) {
        totalCount++;
        // event must not be null, because equals is called on it before any isValid check.
        if (event.equals(StringDecryptKt.decrypt2(new byte[]{}, 12))) {
            matchCount++;
        }

        // Keeps up to 9 timestamps; reports when the oldest is still within 180 of now
        if (timestamps.size() < 9) {
            timestamps.add(Utils.now());
        } else if (timestamps.size() == 9) {
            // When the list is full, it is cleared if the oldest entry is close enough; otherwise
            // the oldest entry is dropped and the newest added, so the list keeps sliding. After a
            // clear, nine more calls refill it before the next check.
            if ((Utils.now() - timestamps.get(0)) <= 180L) {
                timestamps.clear();
                reportEvent(StringDecoder.decode(new byte[]{}, 167));
            } else {
                timestamps.remove(0);
                timestamps.add(Utils.now());
            }
        }

        // Runs on every call, before the isValid filter, so rejected events still count toward
        // milestones.
        reportByCount();

        if (isValid(event)) {
            synchronized (slots) {
                Logger.debug(StringDecryptKt.decrypt2(new byte[]{}, 128),
                        StringDecoder.decode(new byte[]{}, 60) + index + StringDecryptKt.decrypt2(new byte[]{}, 221)
                                + errorCount);

                int needDecreaseSlot = index % 16;
                // Writing 2 over a 2 leaves errorCount unchanged, so it never counts one slot
                // twice.
                if (slots[needDecreaseSlot] != 2) {
                    errorCount++;
                }
                int slot = index % 16;
                slots[slot] = 2;
                index++;
                Logger.debug(StringDecoder.decode(new byte[]{}, 99),
                        StringDecryptKt.decrypt2(new byte[]{}, 230) + index + StringDecoder.decode(new byte[]{}, 73)
                                + errorCount);

                // For example, six reportState writes among the last 16 ring entries, none
                // overwritten by reportSlot, bring errorCount to 6 and clear the ring, index and
                // count.
                if (errorCount >= 6) {
                    reportReset();
                    index = 0;
                    errorCount = 0;
                    // Copying in a fresh array zeroes all 16 entries in place and keeps the final
                    // slots object that both synchronized blocks lock on.
                    int[] resets = new int[16];
                    System.arraycopy(resets, 0, slots, 0, resets.length);
                }
            }
        }
    }

    /**
     * Uses exact matches, and the counters here only rise, so each milestone report fires once as
     * its counter reaches that value.
     */
    public void reportByCount() {
        switch (totalCount) {
            case 20: reportEvent(StringDecryptKt.decrypt2(new byte[]{}, 18)); break;
            case 30: reportEvent(StringDecoder.decode(new byte[]{}, 130)); break;
            case 40: reportEvent(StringDecoder.decode(new byte[]{}, 126)); break;
            case 50: reportEvent(StringDecryptKt.decrypt2(new byte[]{}, 1)); break;
        }

        switch (matchCount) {
            case 10: reportEvent(StringDecoder.decode(new byte[]{}, 101)); break;
            case 20: reportEvent(StringDecryptKt.decrypt2(new byte[]{}, 66)); break;
            case 30: reportEvent(StringDecryptKt.decrypt2(new byte[]{}, 214)); break;
        }
    }

    /**
     * Lowercases the event so the three substring checks ignore case; null, empty or any matching
     * event is rejected.
     */
    public final boolean isValid(String event) {
        if (TextUtils.isEmpty(event)) return false;
        String curEvent = event.toLowerCase();
        return !(curEvent.contains(StringDecoder.decode(new byte[]{}, 8)) || curEvent.contains(StringDecoder.decode(new byte[]{}, 134)) || curEvent.contains(StringDecryptKt.decrypt2(new byte[]{}, 153)));
    }

    public final void reportReset() {
        reportEvent(StringDecoder.decode(new byte[]{}, 151));
        Logger.info(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 91));
    }

    public final void reportOverflow() {
        reportEvent(StringDecoder.decode(new byte[]{}, 1));
        Logger.info(StringDecryptKt.decrypt2(new byte[]{}, 94), StringDecryptKt.decrypt2(new byte[]{}, 56));
    }

    public void report(String event, Map<String, String> params) {
        // A non-null params map selects the call with parameters.
        if (params != null) {
            EventReporter.reportWithParams(event, params);
        } else {
            EventReporter.reportEvent(event);
        }

        try {
            // The second reporter gets a copy typed as Map<String, Object>, which is empty when
            // params is null; its exceptions are swallowed, but the first reporter's call is not
            // wrapped.
            Map<String, Object> value = new HashMap<>();
            if (params != null) {
                value.putAll(params);
            }
            com.obvara.EventReporter.reportEventParams(event, value);
        } catch (Exception e) {
        }
    }
}
