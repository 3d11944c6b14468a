/*
 * Maps an SdkCall's name to a handler, returning RealNameInfoAction for one known name and
 * UnsupportedCallAction for everything else.
 */
package com.vivo.unionsdk.realname.action;

import com.vivo.unionsdk.open.template.SdkCall;

import ad.util.text.StringDecoder;

public class ActionFactory {
    public static ActionHandler create(SdkCall sdkCall) {
        String call = sdkCall.getCall();
        boolean isRealNameInfo = false;
        // The hash only preselects; equals confirms. A different string with the same hash falls
        // through to default.
        switch (call.hashCode()) {
            case 444983309:
                if (call.equals(StringDecoder.decode(new byte[] {}, 170))) {
                    isRealNameInfo = false;
                    break;
                }
            default:
                isRealNameInfo = true;
                break;
        }
        if (isRealNameInfo == false) {
            return new RealNameInfoAction();
        }
        return new UnsupportedCallAction();
    }
}
