/*
 * Command with id 121. setParams puts the JumpType's enum name, such as FORUM or SECRETARY, under
 * "jumpType" rather than its ordinal, and a null jumpType throws NullPointerException.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

public class JumpIndirectCommand extends BaseCommand {
    public JumpIndirectCommand() {
        super(121);
    }

    public void setParams(VivoConstants.JumpType jumpType) {
        put("jumpType", jumpType.name());
    }
}
