/*
 * Command with id 109 that adds no arguments beyond what BaseCommand supplies.
 */
package com.vivo.unionsdk.cmd;

public class RequestCommunityCommand extends BaseCommand {
    public RequestCommunityCommand() {
        super(109);
    }
}
