/*
 * Checks and requests runtime permissions, and exposes the two external storage permissions as
 * PERMISSIONS. lacksPermissions returns true as soon as any given permission is denied.
 * requestPermissions asks the activity for them with request code 0, so a result handler has to
 * match that code.
 */
package com.dorrobex.txliteav.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

//检查Android权限的工具类
public class PermissionsChecker {

    public final static String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private final Context mContext;

    /**
     * 权限检测器
     *
     * @param context
     */
    public PermissionsChecker(Context context) {
        // Storing the application context means the checker holds no reference to a passed-in
        // activity or other short-lived context.
        mContext = context.getApplicationContext();
    }

    public void requestPermissions(Activity context, String... permission) {
        // 请求权限，请求码为0
        ActivityCompat.requestPermissions(context, permission,0);
    }

    /**
     * 检查一组权限是否缺失
     *
     * @return true：缺失权限；false：权限都被授权
     */
    public boolean lacksPermissions(String... permissions) {
        // With no arguments the loop never runs and the method reports nothing missing.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺失权限
     *
     * @param permission
     * @return true：缺失权限；false：权限均被授权
     */
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
