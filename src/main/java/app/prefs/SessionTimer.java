/*
 * Adds up the time elapsed since a start mark into session, total, today and recent totals, and
 * persists the last three in KvStore. markStart sets the mark. onTimerStop calls
 * accumulateDuration, which adds the whole elapsed units and then moves the mark to now, so
 * repeated stops do not count the same span twice. The today and recent totals grow only while
 * stored markers, a saved date string and a saved timestamp, match today or lie within the last 24
 * hours.
 */
package app.prefs;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ad.util.log.KvStore;
import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * 会话计时器
 * <p>
 * 记录每次会话有效时长、总有效时长、当天有效时长、最近24小时有效时长
 */
public class SessionTimer{

    /** 每次会话开始时间 */
    public long lastStartTime;
    /** 每次会话有效时长 */
    public long sessionDuration;

    /** 当天有效时长 */
    public  long todayDuration;
    /** 最近24小时有效时长 */
    public  long recentDuration;
    /** 总有效时长 */
    public long totalDuration;

    /**
     * 记录开始时间
     */
    public void markStart() {
        lastStartTime = Utils.pvvnju();
    }

    /**
     * 累加计时器时长
     */
    public void accumulateDuration() {
        // With no mark yet (0), nothing is counted and the mark stays unset.
        if (lastStartTime <= 0) {
            return;
        }
        // 本次经过的秒数
        long currentDuration = (Utils.pvvnju() - lastStartTime) / 1000;

        if (currentDuration > 0) {
            sessionDuration += currentDuration;
            // 累加保存时长
            totalDuration += currentDuration;
            KvStore.putLong(StringDecryptKt.decrypt2(new byte[]{}, 193), totalDuration);

            // 检查是否同一天
            boolean sameDay = isSameDay();
            if (sameDay) {
                todayDuration += currentDuration;
                KvStore.putLong(StringDecryptKt.decrypt2(new byte[]{}, 243), todayDuration);
            }

            // 检查是否最近24小时
            boolean recent24h = isRecentlyActive();
            if (recent24h) {
                recentDuration += currentDuration;
                KvStore.putLong(StringDecoder.decrypt2(new byte[]{}, 46), recentDuration);
            }
        }

        // 更新开始时间为当前时间
        lastStartTime = Utils.pvvnju();
    }

    /**
     * 计时器暂停回调（空实现）
     */
    public void onTimerPause() {
    }

    /**
     * 计时器停止回调
     */
    public void onTimerStop() {
        // 累加时长
        accumulateDuration();
    }

    /**
     * 计时器重置回调（空实现）
     */
    public void onTimerReset() {
    }

    /**
     * 检查当前是否同一天
     */
    public boolean isSameDay() {
        // With no stored date, the default empty string is compared with today's formatted date.
        String lastDate = KvStore.getString(StringDecryptKt.decrypt2(new byte[]{}, 176), "");
        String todayDate = getTodayDate();
        return lastDate.equals(todayDate);
    }

    /**
     * 检查最近24小时是否活跃
     */
    public boolean isRecentlyActive() {
        long lastSaveTime = KvStore.getLong(StringDecryptKt.decrypt2(new byte[]{}, 117), 0);
        long currentTime = System.currentTimeMillis();
        // The value is a millisecond difference despite its name, checked against 86,400,000. For
        // example, a save one hour ago gives 3,600,000 and returns true. A save time in the future
        // gives a negative value and returns false.
        long diffInHours = (currentTime - lastSaveTime) ;
        return diffInHours > 0 && diffInHours <= 24 * 60 * 60 * 1000;
    }

    /**
     * 获取当天日期
     */
    public final String getTodayDate() {
        // Formats with Locale.CHINA, using a pattern read from a fixed string.
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decrypt2(new byte[]{}, 182), Locale.CHINA);
        return sdf.format(new Date(System.currentTimeMillis()));
    }

}
