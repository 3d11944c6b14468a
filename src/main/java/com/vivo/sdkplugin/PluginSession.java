/*
 * Runs one plugin authentication as a chain of handlers. start resets the position and next
 * advances it, handing this session to each handler in turn as the Task to continue. A handler
 * that never calls next ends the chain there. Only a call past the last handler reports success to
 * the auth manager. The getters give the handlers the values passed to create.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.handler.ParamChecker;
import com.vivo.sdkplugin.handler.PreCheckHandler;
import com.vivo.sdkplugin.handler.Task;
import com.vivo.sdkplugin.handler.TaskHandler;
import com.vivo.sdkplugin.handler.VerifyHandler;
import com.vivo.unionsdk.core.AuthManager;
import com.vivo.unionsdk.open.AuthenticCallback;

import org.json.JSONObject;

/**
 * One authentication of a plugin: its parameters are checked, the service's ability is checked, the server verifies
 * it; when every step passed, the authentication is OK.
 */
public class PluginSession implements Task {
    /**
     * Order matters: parameters are checked before the pre-check, and the server verify runs last.
     */
    private final TaskHandler[] handlers = {new ParamChecker(), new PreCheckHandler(), new VerifyHandler()};
    /**
     * Starts at -1 so that the first call to next lands on handler 0.
     */
    private int index = -1;
    private AuthenticCallback callback;
    private Activity activity;
    private String appKey;
    private String sign;
    private String pluginPath;
    private String pluginName;

    public static PluginSession create(AuthenticCallback callback, Activity activity, String appKey, String sign,
                                       String pluginPath, String pluginName) {
        PluginSession session = new PluginSession();
        session.callback = callback;
        session.activity = activity;
        session.appKey = appKey;
        session.sign = sign;
        session.pluginPath = pluginPath;
        session.pluginName = pluginName;
        return session;
    }

    /**
     * Resetting the position lets a session be run again from the first handler.
     */
    public void start() {
        index = -1;
        next();
    }

    @Override
    public void next() {
        index++;
        if (index < handlers.length) {
            handlers[index].execute(this);
        } else {
            AuthManager.getInstance().onVerifyOk();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSign() {
        return sign;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getPluginPath() {
        return pluginPath;
    }

    /** The parameters of the authentication as JSON. */
    public String getParams() {
        // Built from the auth manager's parameters, not from this session's fields.
        return new JSONObject(AuthManager.getInstance().getParams()).toString();
    }
}
