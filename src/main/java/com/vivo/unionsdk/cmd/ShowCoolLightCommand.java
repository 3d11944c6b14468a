/*
 * Command with id 115. setLevel puts one int under "level".
 */
package com.vivo.unionsdk.cmd;

public class ShowCoolLightCommand extends BaseCommand {
    public ShowCoolLightCommand() {
        super(115);
    }

    public void setLevel(int level) {
        put("level", level);
    }
}
