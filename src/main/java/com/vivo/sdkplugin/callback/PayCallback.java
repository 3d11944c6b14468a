/*
 * Turns the parameters of an incoming command into a VivoPayInfo and hands it to the UnionSdkCore
 * singleton. doExec ignores both of its arguments and always calls buildPayInfo. That method reads
 * each value with the inherited getParam and passes it to the matching builder setter. It first
 * checks one gate parameter against a fixed string; on a mismatch it returns null, and that null
 * is what notifyPayInfo receives.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.core.UnionSdkCore;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class PayCallback extends Callback {
    public PayCallback() {
        super(50203);
    }

    @Override
    public void doExec(Context context, boolean success) {
        // Runs whatever the success flag is, so a failed command still reaches notifyPayInfo.
        VivoPayInfo payInfo = buildPayInfo();
        UnionSdkCore.getInstance().notifyPayInfo(payInfo);
    }

    private VivoPayInfo buildPayInfo() {
        String key = StringDecoder.decode(new byte[]{}, 237);
        String value = getParam(key);
        String tip = StringDecryptKt.decrypt2(new byte[]{}, 254) + value;
        LOG.d(StringDecoder.decode(new byte[]{}, 96), tip);
        // TextUtils.equals compares by content and accepts null on either side, so a missing gate
        // parameter does not throw here.
        if (!TextUtils.equals(value, StringDecryptKt.decrypt2(new byte[]{}, 52))) {
            return null;
        }
        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        key = StringDecoder.decode(new byte[]{}, 116);
        value = getParam(key);
        builder.setAppId(value);

        key = StringDecryptKt.decrypt2(new byte[]{}, 200);
        value = getParam(key);
        builder.setCpOrderNo(value);

        key = StringDecryptKt.decrypt2(new byte[]{}, 164);
        value = getParam(key);
        builder.setProductName(value);

        key = StringDecoder.decode(new byte[]{}, 83);
        value = getParam(key);
        builder.setProductDesc(value);

        key = StringDecryptKt.decrypt2(new byte[]{}, 236);
        value = getParam(key);
        builder.setOrderAmount(value);

        key = StringDecoder.decode(new byte[]{}, 95);
        value = getParam(key);
        builder.setVivoSignature(value);

        key = StringDecoder.decode(new byte[]{}, 142);
        value = getParam(key);
        builder.setExtUid(value);

        key = StringDecryptKt.decrypt2(new byte[]{}, 215);
        value = getParam(key);
        builder.setNotifyUrl(value);

        key = StringDecryptKt.decrypt2(new byte[]{}, 201);
        value = getParam(key);
        builder.setExpireTime(value);

        // Unlike the other entries, both the name and the value of this extra parameter are fixed
        // strings; nothing is read from the command.
        key = StringDecryptKt.decrypt2(new byte[]{}, 148);
        String k2 = StringDecryptKt.decrypt2(new byte[]{}, 194);
        builder.appendExtParams(key, k2);

        key = StringDecryptKt.decrypt2(new byte[]{}, 224);
        value = getParam(key);
        // The value is read under one parameter name but stored under a different extra-parameter
        // name taken from k2.
        k2 = StringDecryptKt.decrypt2(new byte[]{}, 81);
        builder.appendExtParams(k2, value);

        key = StringDecoder.decode(new byte[]{}, 138);
        value = getParam(key);
        builder.setExtInfo(value);
        return builder.build();
    }
}
