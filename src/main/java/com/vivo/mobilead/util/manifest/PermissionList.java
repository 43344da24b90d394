/*
 * Names of the permissions that ManifestChecker.checkPermissions requires and checks.
 */
package com.vivo.mobilead.util.manifest;

public class PermissionList {
    public static final String PERMISSIONS[] = new String[]{};

}
