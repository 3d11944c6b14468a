/*
 * Command with id 116. setCommandParams puts a long delay and a reason string under "delay" and
 * "reason".
 */
package com.vivo.unionsdk.cmd;

public class HideAssitViewCommand extends BaseCommand {
    public HideAssitViewCommand() {
        super(116);
    }

    public void setCommandParams(long delay, String reason) {
        put("delay", delay);
        put("reason", reason);
    }
}
