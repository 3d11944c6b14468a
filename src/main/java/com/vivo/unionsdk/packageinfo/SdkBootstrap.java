/*
 * Starts a background configuration check when the SDK core asks for a self-check outside a
 * dynamic environment, and checks that two shared interfaces still carry their expected fully
 * qualified names.
 */
package com.vivo.unionsdk.packageinfo;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import app.activity.tracking.ThreadPools;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

/**
 * 满足条件时在工作线程执行校验任务，并提供接口类名的检查
 */
public class SdkBootstrap {
    /**
     * The task runs on a cached thread pool, so this returns at once and the caller never sees its
     * outcome.
     */
    public static void scheduleStartup(Context context) {
        if (UnionSdkCore.getInstance().isSelfCheck() && !Helpers.isDynamicEnv()) {
            String msg = StringDecoder.decode(new byte[]{}, 67) + Helpers.isDynamicEnv();
            LOG.i(StringDecoder.decode(new byte[]{}, 95), msg);
            ThreadPools.cachedPool.execute(new ConfigVerifyTask(context));
        }
    }

    /**
     * Compares each interface's canonical name with a fixed expected string, so moving or renaming
     * either interface makes this call fail.
     */
    public static void checkInterfaceNames() {
        boolean sameSdkName = TextUtils.equals(StringDecryptKt.decode(new byte[]{}, 15), ISdkClient.class.getCanonicalName());
        boolean samePolicyName = TextUtils.equals(StringDecryptKt.decode(new byte[]{}, 151), IClientPolicy.class.getCanonicalName());
        // 任意一个接口的类名与预期不一致时抛出异常
        if (!sameSdkName || !samePolicyName) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 117));
        }
    }
}
