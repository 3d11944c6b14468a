/*
 * Command with id 108 that adds no arguments beyond what BaseCommand supplies.
 */
package com.vivo.unionsdk.cmd;

public class RegisterSecretaryCommand extends BaseCommand {
    public RegisterSecretaryCommand() {
        super(108);
    }
}
