package ad.util.net;

import android.content.Context;

import app.callback.listener.EventTracker;
import app.callback.listener.SdkFacade;
import app.callback.listener.VisibilityController;
import app.sdk.core.callback.MarkerFour;

/** The services the module loader found for the code that calls them statically (null when none is registered). */
public class ReportSdk {
    public static SdkFacade sdkFacade;
    public static VisibilityController visibilityController;
    public static EventTracker eventTracker;
    public static ContextListener contextListener;

    /** The report module's listener: the context and token it starts with, its items and its status flag. */
    public interface ContextListener {
        void onContext(Context context, String token);

        void onItem(int interval, MarkerFour item);

        void onFlag(boolean success, String msg);
    }
}
