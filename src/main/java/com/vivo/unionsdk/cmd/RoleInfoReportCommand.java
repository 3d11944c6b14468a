/*
 * Command with id 120 that copies the five fields of a VivoRoleInfo (role id, level, name, service
 * area id and area name) into arguments. A null roleInfo throws NullPointerException.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoReportCommand extends BaseCommand {
    public RoleInfoReportCommand() {
        super(120);
    }

    public void setCommandParams(VivoRoleInfo roleInfo) {
        put("roleId", roleInfo.getRoleId());
        put("roleLevel", roleInfo.getRoleLevel());
        put("roleName", roleInfo.getRoleName());
        put("serviceAreaId", roleInfo.getServiceAreaId());
        put("serviceAreaName", roleInfo.getServiceAreaName());
    }
}
