// Stand-in for the outside ad SDK's report listener: told when a report was sent.
package app.activity.report;

public interface ReportListener {
    void onReported(int code);
}
