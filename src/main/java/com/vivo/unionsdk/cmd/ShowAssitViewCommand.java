/*
 * Command with id 117. setCommandParams puts the x and y position, a full-screen flag and a reason
 * string under keys of the same names.
 */
package com.vivo.unionsdk.cmd;

public class ShowAssitViewCommand extends BaseCommand {
    public ShowAssitViewCommand() {
        super(117);
    }

    public void setCommandParams(int x, int y, boolean fullScreen, String reason) {
        put("x", x);
        put("y", y);
        put("fullScreen", fullScreen);
        put("reason", reason);
    }
}
