/*
 * Holds the mutable state of one splash request, shared by the presenter, handler and checks.
 * Hasher.validate derives orderId from payload, so payload must be set before it is called.
 */
package splash.ad.view;

import android.view.ViewGroup;

import ad.sdk.core.api.callback.ResultCallback;
import ad.sdk.core.api.impl.request.RequestParams;
import ad.sdk.core.api.listener.AdLoadListener;
import ad.sdk.core.base.callback.LoadCallback;

/** The state of one splash request: its data, params, listeners, container and status. */
public class PayOrder {
    public byte[] payload;
    public int type;
    public String placement;
    public AdLoadListener listener;
    public LoadCallback loadCallback;
    public ResultCallback resultCallback;
    public ViewGroup container;
    public boolean async;
    public boolean canceled;
    public long statusKey;
    public long orderId;
    public RequestParams params;

    public RequestParams getParams() {
        return params;
    }

    /**
     * Marks the order canceled and stops load notifications. The result callback, container and
     * params stay in place.
     */
    public void cancel() {
        canceled = true;
        listener = null;
        loadCallback = null;
    }

    /**
     * Clears every field except orderId, which keeps its old value until Hasher.validate
     * recomputes it from a new payload.
     */
    public void reset() {
        payload = null;
        type = 0;
        placement = null;
        listener = null;
        loadCallback = null;
        resultCallback = null;
        container = null;
        async = false;
        canceled = false;
        statusKey = 0;
        params = null;
    }
}
