package com.vivo.sdkplugin.model;

import com.vivo.unionsdk.cmd.BaseCommand;

/** Asks the service for the order that pays an authentication; the answer is the pay command (50203). */
public class PayOrderInfo extends BaseCommand {
    public PayOrderInfo() {
        super(50201);
    }
}
