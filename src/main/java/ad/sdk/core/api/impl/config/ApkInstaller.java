package ad.sdk.core.api.impl.config;

import java.util.ArrayList;
import java.util.List;

/** A splash text source: its status and its messages by sequence. */
public class ApkInstaller {
    public String status;
    public final List<String> messages = new ArrayList<>();
}
