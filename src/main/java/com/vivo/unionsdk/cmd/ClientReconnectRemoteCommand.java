/*
 * Command with id 102 that adds no arguments beyond what BaseCommand supplies.
 */
package com.vivo.unionsdk.cmd;

public class ClientReconnectRemoteCommand extends BaseCommand {
    public ClientReconnectRemoteCommand() {
        super(102);
    }
}
