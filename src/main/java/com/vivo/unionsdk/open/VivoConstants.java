/*
 * Holds JumpType, whose constant names JumpIndirectCommand puts into its command.
 */
package com.vivo.unionsdk.open;

public class VivoConstants {
    public enum JumpType {
        FORUM, SECRETARY
    }
}
