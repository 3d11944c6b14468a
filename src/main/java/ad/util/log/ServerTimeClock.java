/*
 * Keeps a clock corrected by SNTP. syncTime tries each host on a background pool until one
 * answers, then stores the server-corrected wall time together with elapsedRealtime at that
 * moment. getCurrentDate adds the monotonic time elapsed since then, so later changes to the
 * device clock do not move it. Before a sync it uses local time. The lazy singleton and the fields
 * it writes are not synchronized.
 */
package ad.util.log;

import android.os.SystemClock;

import com.sztz.agh.xxy.wqe.SntpClient;

import java.util.Date;

import ad.util.text.StringDecryptKt;
import app.activity.tracking.ThreadPools;

/**
 * <p>说明:通过授时服务校准本地时间</p>
 */
public class ServerTimeClock {
    public static String TAG = "DNTimeUtils";
    /**
     * Empty by default, so syncTime does nothing until hosts are assigned.
     */
    public String[] hosts = {};
    public long serverTimeBase;
    public long elapsedRealtimeBase;
    public boolean synced = false;
    public static ServerTimeClock instance;
    public static ServerTimeClock getInstance() {
        if (instance == null) {
            instance = new ServerTimeClock();
        }
        return instance;
    }

    public void syncTime() {
        ThreadPools.defaultPool.execute(new Runnable() {
            @Override
            public void run() {
                SntpClient sntpClient = new SntpClient();
                for (String host : hosts) {
                    // Each host gets a 30000 ms timeout, and the first one that succeeds ends the
                    // loop.
                    if (sntpClient.requestTime(host, 30000)) {
                        // The server time in seconds is computed only for the log line.
                        long now = ((sntpClient.getNtpTime() + SystemClock.elapsedRealtime()) - sntpClient.getNtpTimeReference()) / 1000;
                        Logger.log(TAG, StringDecryptKt.decode(new byte[]{}, 27) + now);
                        elapsedRealtimeBase = SystemClock.elapsedRealtime();
                        // The two bases are taken back to back so that they describe the same
                        // moment.
                        serverTimeBase = System.currentTimeMillis() + sntpClient.getClockOffset();
                        synced = true;
                        return;
                    }
                }
            }
        });
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    // 未校准时返回本地时间
    public Date getCurrentDate() {
        long now = SystemClock.elapsedRealtime();
        // A base of 0 means no sync has happened yet, and the result is about
        // System.currentTimeMillis().
        if (elapsedRealtimeBase == 0) {
            return new Date(System.currentTimeMillis() - SystemClock.elapsedRealtime() + now);
        }
        // For example, with the base set at elapsed 10000 and serverTimeBase S, a call at elapsed
        // 15000 returns S+5000.
        return new Date(now - elapsedRealtimeBase + serverTimeBase);
    }
}
