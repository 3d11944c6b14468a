// Stand-in for the outside ad SDK's report sink: whoever provides one is told to report.
package sdk.ads.core.internal.base.runtime.net;

public interface ReportSink {
    void report();
}
