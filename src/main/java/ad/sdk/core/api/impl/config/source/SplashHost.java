package ad.sdk.core.api.impl.config.source;

import ad.sdk.core.api.impl.config.ApkInstaller;
import ad.sdk.core.api.impl.request.RequestParams;

/** The host of a splash: its request params and its local text source. */
public interface SplashHost {
    RequestParams buildParams();

    ApkInstaller createInstaller();
}
