/*
 * Holds the five role values the game reports through ISdkClient.reportRoleInfo; they are fixed at
 * construction and never checked, so nulls pass through.
 */
package com.vivo.unionsdk.open;

/** The player's role as the game reports it. */
public class VivoRoleInfo {
    private final String roleId;
    private final String roleLevel;
    private final String roleName;
    private final String serviceAreaId;
    private final String serviceAreaName;

    /**
     * All five parameters are Strings, so swapping two of them, say roleId and roleName, still
     * compiles; keep the order roleId, roleLevel, roleName, serviceAreaId, serviceAreaName.
     */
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
