/*
 * Tracks usage time stored in KvStore. init loads the first-launch time, recording it on first
 * run, and stores this session's start. The getters then give milliseconds since first launch and
 * whole seconds since the session began. init must run first, or both bases are 0 and the results
 * count from the epoch. The shared instance comes from InstanceRegistry, keyed by class.
 */
package ad.util.log;

import app.core.registry.InstanceRegistry;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class UsageTimer
        extends InstanceRegistry {
    public static UsageTimer getShared() {
        return (UsageTimer) InstanceRegistry.getInstance(UsageTimer.class);
    }

    public long getElapsedMillis() {
        long diff = 0;
        long now = System.currentTimeMillis();
        // A clock set earlier than the stored time gives 0 instead of a negative value.
        if (now > firstLaunchTime) {
            diff = now - firstLaunchTime;
        }
        return diff;
    }

    public void init() {
        long now = System.currentTimeMillis();
        // 第一次启动APP的时间，单位毫秒
        firstLaunchTime = KvStore.getLong(StringDecoder.decode(new byte[]{}, 113), 0);
        // The default of 0 means nothing was stored yet, so this launch becomes the first.
        if (0 == firstLaunchTime) {
            firstLaunchTime = now;
            KvStore.putLong(StringDecoder.decode(new byte[]{}, 12), firstLaunchTime);
        }
        long storedTime = KvStore.getLong(StringDecryptKt.decode(new byte[]{}, 181), 0);
        int storedTimeOrder = Long.compare(0L, storedTime);
        // 此次启动APP的时间，单位毫秒
        sessionStartTime = now;
        KvStore.putLong(StringDecoder.decode(new byte[]{}, 191), sessionStartTime);
    }

    public int getSessionSeconds() {
        int result = 0;
        long now = System.currentTimeMillis();
        if (now > sessionStartTime) {
            // Integer division truncates, so 90500 ms gives 90 seconds.
            result = (int) ((now - sessionStartTime) / 1000);
        }
        return result;
    }


    public long firstLaunchTime;        //first launch time in millisecond
    public long sessionStartTime;
}
