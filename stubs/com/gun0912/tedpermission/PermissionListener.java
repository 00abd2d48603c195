/*
 * Stand-in for com.gun0912.tedpermission.PermissionListener of TedPermission 2.x, which no
 * registry here serves. The denied list is a List<String>, as the app's overrides are written.
 */
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
