/*
 * Command with id 106 that adds no arguments beyond what BaseCommand supplies.
 */
package com.vivo.unionsdk.cmd;

public class QueryOrderCommand extends BaseCommand {
    public QueryOrderCommand() {
        super(106);
    }
}
