package ad.sdk.core.api.impl.config.source;

import android.content.Context;

/** A context, with the view loader when the text is for a view. */
public class ContextBridge {
    public final Context context;
    public final AdViewLoader viewLoader;

    public ContextBridge(Context context) {
        this(context, null);
    }

    public ContextBridge(Context context, AdViewLoader viewLoader) {
        this.context = context;
        this.viewLoader = viewLoader;
    }
}
