package app.activity.tracking;

import app.activity.report.ReportBuilder;
import app.activity.report.ReportEvent;
import app.activity.report.ReportSender;

public class EventReporter {

    /**
     * 上报指定类型的状态事件.
     *
     * @param event     事件
     * @param timestamp 事件触发时的时间戳
     */
    public static void reportEvent(ReportEvent event, long timestamp) {
        sendEvent(2300002, event, timestamp);
    }

    /**
     * 发送事件
     *
     * @param type      事件种类
     * @param event     事件
     * @param timestamp 事件发生的时间
     */
    public static void sendEvent(int type, ReportEvent event, long timestamp) {
        ReportBuilder builder = new ReportBuilder(type);
        builder.setEvent(event);
        builder.setTimestamp(timestamp);
        ReportSender.send(builder);
    }
}
