/*
 * Command with key 10021 that carries a game role's id, level and name, and the id and name of its
 * service area.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoReportCommand extends BaseCommand {
    public static final int KEY = 10021;

    public RoleInfoReportCommand() {
        super(KEY);
    }

    public void setCommandParams(VivoRoleInfo roleInfo) {
        // A null role adds nothing, so the command goes out with no role params.
        if (roleInfo == null) {
            return;
        }
        addParam("roleId", roleInfo.getRoleId());
        addParam("roleLevel", roleInfo.getRoleLevel());
        addParam("roleName", roleInfo.getRoleName());
        addParam("serviceAreaId", roleInfo.getServiceAreaId());
        addParam("serviceAreaName", roleInfo.getServiceAreaName());
    }
}
