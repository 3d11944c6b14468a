/*
 * Command with id 105 that adds no arguments beyond what BaseCommand supplies.
 */
package com.vivo.unionsdk.cmd;

public class MissOrderHandlerCommand extends BaseCommand {
    public MissOrderHandlerCommand() {
        super(105);
    }
}
