/*
 * Handles a request by forwarding the given result listener to the shared login manager's login
 * request. A null listener is dropped without any call.
 */
package app.route.impl;

import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.callback.result.ResultListener;
import app.callback.listener.ResultCallbackSetter;
import api.signing.params.VivoLoginManager;

@ServiceImpl
public class RouteServiceImpl implements ResultCallbackSetter {
    @Override
    public void handleRequest(ResultListener listener) {
        // Returning early keeps a null listener from reaching the login manager, so no login is
        // started for it.
        if (listener == null) return;
        VivoLoginManager.getInstance().requestLogin(listener);
    }
}
