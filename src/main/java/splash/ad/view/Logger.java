package splash.ad.view;

import java.util.ArrayList;
import java.util.List;

/** The log lines of one splash order. */
public class Logger {
    public final List<String> lines = new ArrayList<>();

    public void reset() {
        lines.clear();
    }
}
