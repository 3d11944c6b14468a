/*
 * Command with id 118 that carries a method name and its args string under "method" and "args".
 */
package com.vivo.unionsdk.cmd;

public class VivoUnionCommand extends BaseCommand {
    public VivoUnionCommand() {
        super(118);
    }

    public void setCommandParams(String method, String args) {
        put("method", method);
        put("args", args);
    }
}
