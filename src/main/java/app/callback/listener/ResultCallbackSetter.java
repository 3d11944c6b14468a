package app.callback.listener;

import app.sdk.core.callback.result.ResultListener;

public interface ResultCallbackSetter {
    void setListener(ResultListener listener);
}
