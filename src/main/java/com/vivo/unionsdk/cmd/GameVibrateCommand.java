/*
 * Command with id 114. setEffectID puts the chosen effect number under "effectId".
 */
package com.vivo.unionsdk.cmd;

public class GameVibrateCommand extends BaseCommand {
    public GameVibrateCommand() {
        super(114);
    }

    public void setEffectID(int effectId) {
        put("effectId", effectId);
    }
}
