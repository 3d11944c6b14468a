/*
 * Command with id 119. One setCommandParams call fills all four arguments, putting account,
 * secret, phone and extra under keys of the same names.
 */
package com.vivo.unionsdk.cmd;

public class RegisterLoginCommand extends BaseCommand {
    public RegisterLoginCommand() {
        super(119);
    }

    public void setCommandParams(String account, String secret, String phone, String extra) {
        put("account", account);
        put("secret", secret);
        put("phone", phone);
        put("extra", extra);
    }
}
