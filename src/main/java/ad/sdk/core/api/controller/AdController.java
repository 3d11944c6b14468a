package ad.sdk.core.api.controller;

import android.view.ViewGroup;

import java.util.Map;

import ad.sdk.core.api.callback.ResultCallback;
import ad.sdk.core.api.listener.AdLoadListener;
import ad.sdk.core.base.callback.LoadCallback;

/** What a host can do with an ad: give it data and listeners, and show or release it. */
public interface AdController {
    void setData(byte[] bytes);

    void setFlag(int flag);

    void release();

    int getPriority();

    boolean isValid();

    void setResultCallback(ResultCallback callback);

    void setConfigId(int configId);

    void setType(int type);

    Map<String, Object> getExtras();

    void setLoadListener(AdLoadListener listener);

    void setCallback(LoadCallback callback);

    void showAsync(ViewGroup container);

    void showSync(ViewGroup container);

    void showIn(ViewGroup container);

    void loadAndShow(ViewGroup container);

    void showNow();

    void showNowAsync();
}
