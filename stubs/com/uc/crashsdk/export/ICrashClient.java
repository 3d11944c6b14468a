// Stand-in for the UC crash SDK (native, not rebuilt): the client callbacks the host registers with it.
package com.uc.crashsdk.export;

import java.io.File;

public interface ICrashClient {
    void onAddCrashStats(String key, int v1, int v2);

    void onCrashRestarting(boolean flag);

    String onGetCallbackInfo(String logType, boolean isAuto);

    void onClientProcessLogGenerated(String name, File file, String msg);

    void onLogGenerated(File file, String msg);

    File onBeforeUploadLog(File file);
}
