/*
 * Command with id 104 that adds no arguments beyond what BaseCommand supplies.
 */
package com.vivo.unionsdk.cmd;

public class GetRealNameInfoCommand extends BaseCommand {
    public GetRealNameInfoCommand() {
        super(104);
    }
}
