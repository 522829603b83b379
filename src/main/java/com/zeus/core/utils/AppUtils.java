/*
 * Reads the app's version name from the package manager and makes it fit into a slash-separated
 * user-agent string.
 */
package com.zeus.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息工具
 */
public final class AppUtils {

    private static final String TAG = AppUtils.class.getName();

    private AppUtils() {
    }

    /**
     * @return 应用版本名，读取失败时为 null
     */
    public static String getAppVersionName(Context context) {
        try {
            // Flag 0 asks for no extra package details; only versionName is used.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "[get version name failed] ", e);
        }
        return null;
    }

    /**
     * 版本名放进以'/'分隔的UA中：null 变为 ""，'/' 换成 '_'
     */
    public static String handleVersionName(String versionName) {
        if (versionName == null) {
            return "";
        }
        // Example: 1.2/beta becomes 1.2_beta, so the value cannot add an extra field to the
        // slash-separated string.
        return versionName.replace("/", "_");
    }
}
