/*
 * Runs one SdkCall against the client that it receives on each call.
 */
package com.vivo.unionsdk.realname.action;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

public interface ActionHandler {
    void execute(ISdkClient client, SdkCall sdkCall);
}
