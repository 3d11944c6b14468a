/*
 * Command with id 123. setParams puts a single transNos string under "transNos".
 */
package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {
    public SendCompleteOrderCommand() {
        super(123);
    }

    public void setParams(String transNos) {
        put("transNos", transNos);
    }
}
