/*
 * Tracking contract with init, flush, level setting and int-coded string reports.
 */
package app.callback.listener;

public interface TrackerBridge {
    void flush();
    void init();

    void report(int i, String message);

    void setLevel(int i);

    void track(String s);
}
