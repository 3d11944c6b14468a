package app.callback.listener;

import app.sdk.core.callback.result.ResultListener;

/**
 * The route service: takes a login request and answers on the listener.
 */
public interface ResultCallbackSetter {
    void handleRequest(ResultListener listener);
}
