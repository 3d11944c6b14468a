package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

/** Asks for the verification of a plugin; the answer is the result command (50202). */
public class VerifyRequest extends BaseCommand {
    public VerifyRequest() {
        super(50200);
    }
}
