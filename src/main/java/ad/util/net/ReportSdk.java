package ad.util.net;

import app.callback.listener.SdkFacade;

/** The reporting SDK's hooks, set by whoever provides them. */
public class ReportSdk {
    public static SdkFacade sdkFacade;
}
