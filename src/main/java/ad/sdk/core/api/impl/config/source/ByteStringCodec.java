/*
 * Holds a context and a context bridge together, exactly as passed in.
 */
package ad.sdk.core.api.impl.config.source;

import android.content.Context;

public class ByteStringCodec {
    public final Context context;
    public final ContextBridge bridge;

    public ByteStringCodec(Context context, ContextBridge bridge) {
        this.context = context;
        this.bridge = bridge;
    }
}
