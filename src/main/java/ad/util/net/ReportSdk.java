package ad.util.net;

import app.callback.listener.EventTracker;
import app.callback.listener.SdkFacade;
import app.callback.listener.VisibilityController;

/** The services the module loader found for the code that calls them statically (null when none is registered). */
public class ReportSdk {
    public static SdkFacade sdkFacade;
    public static VisibilityController visibilityController;
    public static EventTracker eventTracker;
}
