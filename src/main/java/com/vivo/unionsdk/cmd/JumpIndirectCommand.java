/*
 * Command 10022 carrying the jump type's enum constant name. A null type adds no parameter, since
 * addParam drops null values.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

public class JumpIndirectCommand extends BaseCommand {
    public static final int KEY = 10022;

    public JumpIndirectCommand() {
        super(KEY);
    }

    public void setParams(VivoConstants.JumpType jumpType) {
        addParam("jumpType", jumpType == null ? null : jumpType.name());
    }
}
