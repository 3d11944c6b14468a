/*
 * Command with id 107 that adds no arguments beyond what BaseCommand supplies.
 */
package com.vivo.unionsdk.cmd;

public class QueryVibrateEnableStatusCommand extends BaseCommand {
    public QueryVibrateEnableStatusCommand() {
        super(107);
    }
}
