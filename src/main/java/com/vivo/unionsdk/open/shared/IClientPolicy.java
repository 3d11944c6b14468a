package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

/** Makes the SDK clients: the one that serves the game and the degrade one used when the service is out of reach. */
public interface IClientPolicy {
    ISdkClient createClient(Context context, String version, SparseArray<ActivityInfo> activities, int appType);

    ISdkClient createDegradeClient(Context context);
}
