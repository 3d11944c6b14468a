// Stand-in for the outside ad SDK's report record.
package app.activity.report;

public class ReportBuilder {
    public final int type;
    public ReportEvent event;
    public long timestamp;

    public ReportBuilder(int type) {
        this.type = type;
    }

    public void setEvent(ReportEvent event) {
        this.event = event;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
