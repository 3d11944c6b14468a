package ad.sdk.core.api.impl.config.source;

import android.view.View;

import ad.sdk.core.api.impl.request.RequestParams;

/** Loads a splash text for a view of the host. */
public class AdViewLoader {
    public final View view;
    public final RequestParams params;
    public final SplashHost host;
    public final int seq;

    public AdViewLoader(View view, RequestParams params, SplashHost host, int seq) {
        this.view = view;
        this.params = params;
        this.host = host;
        this.seq = seq;
    }
}
