/*
 * Command with id 103 that adds no arguments beyond what BaseCommand supplies.
 */
package com.vivo.unionsdk.cmd;

public class ConfigurationChangedCommand extends BaseCommand {
    public ConfigurationChangedCommand() {
        super(103);
    }
}
