/*
 * Command with id 113. setCommandParams puts its one int argument under "reason".
 */
package com.vivo.unionsdk.cmd;

public class ClientRequestLogoutCommand extends BaseCommand {
    public ClientRequestLogoutCommand() {
        super(113);
    }

    public void setCommandParams(int reason) {
        put("reason", reason);
    }
}
