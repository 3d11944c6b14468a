/*
 * A command with key "101" and no arguments.
 */
package com.vivo.unionsdk.cmd;

public class CancelVibrateCommand extends BaseCommand {
    public CancelVibrateCommand() {
        super(101);
    }
}
