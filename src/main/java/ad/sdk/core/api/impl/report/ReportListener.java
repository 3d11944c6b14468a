package ad.sdk.core.api.impl.report;

import java.util.HashMap;

/** The fields of one report. */
public class ReportListener extends HashMap<String, String> {
}
