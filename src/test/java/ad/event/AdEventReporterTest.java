package ad.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {

    /** Nine events in a burst fill the window; the tenth within it reports the burst and empties the window. */
    @Test
    public void burstOfStatesIsReportedOnce() {
        AdEventReporter reporter = new AdEventReporter();
        for (int i = 0; i < 9; i++) {
            reporter.reportState("load_fail");
        }
        assertEquals(9, reporter.timestamps.size());
        reporter.reportState("load_fail");
        assertEquals(0, reporter.timestamps.size());
        assertEquals(10, reporter.totalCount);
    }

    /** Events older than the window slide it instead of reporting a burst. */
    @Test
    public void slowStatesSlideTheWindow() {
        AdEventReporter reporter = new AdEventReporter();
        for (int i = 0; i < 9; i++) {
            reporter.reportState("load_fail");
        }
        reporter.timestamps.set(0, reporter.timestamps.get(0) - 1000);
        reporter.reportState("load_fail");
        assertEquals(9, reporter.timestamps.size());
    }
}
