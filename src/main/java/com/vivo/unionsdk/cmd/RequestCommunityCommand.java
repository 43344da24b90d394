/*
 * Command with key 10007 that adds no parameters of its own.
 */
package com.vivo.unionsdk.cmd;

public class RequestCommunityCommand extends BaseCommand {
    public static final int KEY = 10007;

    public RequestCommunityCommand() {
        super(KEY);
    }
}
