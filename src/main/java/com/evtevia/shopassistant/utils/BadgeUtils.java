/*
 * Broadcasts the launcher badge count stored under badge_count, together with this package's name;
 * a count that was never stored is sent as 0.
 */
package com.evtevia.shopassistant.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标
 */
public class BadgeUtils {

    public static void refreshBadge(Context context) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", SpManager.getInt("badge_count"));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name extra is added only when the package has a launch intent that names a
        // component.
        if (launch != null && launch.getComponent() != null) {
            intent.putExtra("badge_count_class_name", launch.getComponent().getClassName());
        }
        context.sendBroadcast(intent);
    }
}
