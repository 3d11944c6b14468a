/*
 * Reports the outcome of a command to UnionSdkCore as an integer code, calling notifyCommandResult
 * exactly once on every path. On success it reads two parameters, logs both, and reports the
 * second one parsed as an int.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.utils.LOG;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class ResultCallback extends Callback {
    public ResultCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean success) {
        if (success) {
            // 103 is reported on errors, 104 when reading or parsing the result fails
            int ret = 103;
            try {
                String key = StringDecryptKt.decrypt2(new byte[]{}, 60);
                String code = getParam(key);
                key = StringDecryptKt.decrypt2(new byte[]{}, 183);
                String value = getParam(key);
                // The first parameter is only logged; the reported code comes from the second.
                String tip = StringDecryptKt.decrypt2(new byte[]{}, 32) + code + StringDecoder.decode(new byte[]{}, 44) + value;
                LOG.d(StringDecoder.decode(new byte[]{}, 123), tip);
                // For example, a value of "0" reports 0, while "abc" or a missing value makes
                // Integer.valueOf throw NumberFormatException, so 104 is reported.
                ret = Integer.valueOf(value);
            } catch (Exception e) {
                ret = 104;
                String tag = StringDecryptKt.decrypt2(new byte[]{}, 81);
                String tip = StringDecryptKt.decrypt2(new byte[]{}, 115) + e;
                LOG.e(tag, tip);
            } finally {
                // Because this runs in finally, it sends either the parsed code or 104, never the
                // initial 103.
                UnionSdkCore.getInstance().notifyCommandResult(ret);
            }
        } else {
            UnionSdkCore.getInstance().notifyCommandResult(103);
        }
    }
}
