/*
 * Command with id 110 that adds no arguments beyond what BaseCommand supplies.
 */
package com.vivo.unionsdk.cmd;

public class ShowSecretaryCommand extends BaseCommand {
    public ShowSecretaryCommand() {
        super(110);
    }
}
