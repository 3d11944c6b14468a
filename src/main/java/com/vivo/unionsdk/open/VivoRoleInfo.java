/*
 * Immutable record of the player's role and server area, handed on by VivoUnionSDK.reportRoleInfo;
 * all five values are set once in the constructor and only read back.
 */
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    private final String roleId;
    /**
     * The level is held as a string; nothing here parses or range-checks it.
     */
    private final String roleLevel;
    private final String roleName;
    private final String serviceAreaId;
    private final String serviceAreaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String serviceAreaId, String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serviceAreaId = serviceAreaId;
        this.serviceAreaName = serviceAreaName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServiceAreaId() {
        return serviceAreaId;
    }

    public String getServiceAreaName() {
        return serviceAreaName;
    }
}
