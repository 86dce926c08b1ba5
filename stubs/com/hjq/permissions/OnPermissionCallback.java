package com.hjq.permissions;

import java.util.List;

/** Part of the permission-library replacement (see XXPermissions): the result of a request. */
public interface OnPermissionCallback {

    // 被拒绝的权限；never 为 true 时用户选了“不再询问”
    void onDenied(List<String> denied, boolean never);

    // 已授予的权限；all 为 true 时全部授予
    void onGranted(List<String> granted, boolean all);
}
