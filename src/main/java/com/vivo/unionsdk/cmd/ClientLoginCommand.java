/*
 * Command 112, carrying the login params and the switch flag, with the flag sent as "true" or
 * "false".
 */
package com.vivo.unionsdk.cmd;

public class ClientLoginCommand extends BaseCommand {
    public ClientLoginCommand() {
        super(112);
    }

    public void setCommandParams(String loginParams, boolean isSwitch) {
        put("loginParams", loginParams);
        put("isSwitch", isSwitch);
    }
}
