package com.vivo.unionsdk.dynamic.client.internal;

import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.client.VivoSdkClient;
import com.vivo.unionsdk.client.VivoSdkProvider;
import com.vivo.unionsdk.login.state.ActivityStateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;

/**
 * The built-in client policy: the client talks to the game service; the degrade client, used when the service is out
 * of reach, does login and pay through the SDK's own web pages.
 */
public class ClientPolicyImpl implements IClientPolicy {

    @Override
    public ISdkClient createClient(Context context, String version, SparseArray<ActivityInfo> activities, int appType) {
        ActivityStateManager.getInstance().init(context, activities);
        return new VivoSdkClient();
    }

    @Override
    public ISdkClient createDegradeClient(Context context) {
        return new VivoSdkProvider();
    }
}
