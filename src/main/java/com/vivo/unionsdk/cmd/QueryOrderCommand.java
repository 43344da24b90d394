/*
 * Command with key 10010 that adds no parameters of its own.
 */
package com.vivo.unionsdk.cmd;

public class QueryOrderCommand extends BaseCommand {
    public static final int KEY = 10010;

    public QueryOrderCommand() {
        super(KEY);
    }
}
