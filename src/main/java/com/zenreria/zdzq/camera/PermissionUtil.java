/*
 * Asks for runtime permissions, showing an explanation dialog before the system prompt.
 * requestPermissions calls the callback at once when every permission is already granted.
 * Otherwise it shows a non-cancellable QMUI dialog whose confirm button starts the XXPermissions
 * request, and the callback runs only if all permissions are then granted. A denial or partial
 * grant leads to showDeniedDialog, which offers to open the permission settings page.
 */
package com.zenreria.zdzq.camera;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class PermissionUtil {

    /**
     * 申请一个或多个权限，如果全部申请成功，则调用回调接口，否则弹出去授权的提示
     *
     * @param activity   activity
     * @param reason     请求部分的提示文案
     * @param ok         请求成功的回调,在被允许后相应的操作
     * @param permission 请求权限
     */
    public static void requestPermissions(Activity activity, String reason, PermissionCallback ok, String... permission) {
        // Checks every requested permission together; if any one is missing, the dialog path is
        // taken.
        boolean has = XXPermissions.isGranted(activity, permission);
        if (has) {
            if (ok != null) {
                ok.onGranted();
            }
            return;
        }
        // The cancel action only closes the dialog, so ok is not called and the refusal is not
        // reported to the caller.
        QMUIDialog.MessageDialogBuilder build = new QMUIDialog.MessageDialogBuilder(activity);
        // 权限申请
        build.setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setTitle("权限")
                .setMessage(reason)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    XXPermissions.with(activity).permission(permission).request(new OnPermissionCallback() {
                        // 是否显示过禁止对话框
                        boolean deniedShown = false;

                        @Override
                        public void onDenied(List<String> list, boolean never) {
                            if (!deniedShown) {
                                showDeniedDialog(activity, list);
                                deniedShown = true;
                            }
                        }

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // all is false when only some permissions were granted, and that case
                            // is treated like a denial.
                            if (all) {
                                if (ok != null) {
                                    ok.onGranted();
                                }
                            } else {
                                if (!deniedShown) {
                                    showDeniedDialog(activity, permissions);
                                    deniedShown = true;
                                }
                            }
                        }
                    });
                });
        build.show();
    }

    // 权限申请成功后的操作
    public interface PermissionCallback {
        void onGranted();
    }

    //*****************************************私有方法部分*******************************************************
    /**
     * 显示未授权弹框
     *
     * @param activity activity
     * @param list     列表
     */
    private static void showDeniedDialog(Activity activity, List<String> list) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage("未授予相关权限，功能无法正常使用，是否去授权？")
                .addAction("否", (dialog, index) -> dialog.dismiss())
                .addAction("是", (dialog, index) -> {
                    dialog.dismiss();
                    // Opens the system permission settings page for the permissions in list.
                    XXPermissions.startPermissionActivity(activity, list);
                });
        builder.show();
    }
}
