// Stand-in for the outside ad SDK's report event kind (the tracking code is a slice of that SDK).
package app.activity.report;

public class ReportEvent {
    public final String name;

    public ReportEvent(String name) {
        this.name = name;
    }
}
