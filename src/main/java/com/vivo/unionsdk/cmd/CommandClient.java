package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.os.RemoteException;
import android.util.SparseArray;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.unionsdk.service.PluginServiceClient;
import com.vivo.unionsdk.service.ServiceStrategy;
import com.vivo.unionsdk.utils.LOG;

import org.json.JSONObject;

/**
 * The SDK's end of the command channel to the game service: commands go out over the bound service (the current
 * invoker); commands coming back are handed to the {@link Callback} registered for their id.
 */
public class CommandClient {
    private static final String TAG = "CommandClient";
    private static final CommandClient instance = new CommandClient();
    private final SparseArray<Callback> callbacks = new SparseArray<>();
    private Context context;
    private ServiceStrategy invoker;

    public static CommandClient getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        register(new PayCallback());
        register(new ResultCallback());
    }

    private void register(Callback callback) {
        callbacks.put(callback.getCommandId(), callback);
    }

    public void onInvokerChanged(ServiceStrategy strategy) {
        invoker = strategy;
    }

    private ExecuteServiceAIDL service() {
        return invoker instanceof PluginServiceClient ? ((PluginServiceClient) invoker).getService() : null;
    }

    public void sendCommandToServer(String pkg, BaseCommand command) {
        if (command == null) {
            return;
        }
        ExecuteServiceAIDL service = service();
        if (service == null) {
            if (invoker instanceof PluginServiceClient) {
                ((PluginServiceClient) invoker).sendCommand(command);
            } else {
                LOG.w(TAG, "no service, dropped " + command);
            }
            return;
        }
        try {
            service.doCommand(command.getCommandKey(), command.getJsonArg(), pkg, 4771);
        } catch (RemoteException e) {
            LOG.e(TAG, "send failed " + command, e);
        }
    }

    /** Whether the bound service has the named ability; false without a service. */
    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL service = service();
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(ability, null, null);
        } catch (RemoteException e) {
            return false;
        }
    }

    /** A command from the service: JSON with the command id ("id") and its arguments ("params"). */
    public void onReceiveServerCommand(int reqId, String command, boolean success) {
        try {
            JSONObject json = new JSONObject(command);
            Callback callback = callbacks.get(json.optInt("id"));
            if (callback == null) {
                LOG.w(TAG, "no handler for " + command);
                return;
            }
            callback.setParams(json.optJSONObject("params"));
            callback.doExec(context, success);
        } catch (Exception e) {
            LOG.e(TAG, "bad command " + reqId, e);
        }
    }
}
