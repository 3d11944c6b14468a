/*
 * Handles call names that ActionFactory does not recognise by logging an error with the call name;
 * nothing is sent back to the caller.
 */
package com.vivo.unionsdk.realname.action;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

import ad.util.text.StringDecoder;
import ad.util.text.StringDecryptKt;

public class UnsupportedCallAction implements ActionHandler {
    @Override
    public void execute(ISdkClient client, SdkCall sdkCall) {
        LOG.e(StringDecoder.decode(new byte[] {}, 107), StringDecryptKt.decrypt2(new byte[] {}, 140) + sdkCall.getCall());
    }
}
