/*
 * Static Android helpers for the soft keyboard, the app's own package data, dotted version
 * comparison, and bringing an activity's task forward or starting it. None of them hold state. The
 * package-name and version-name helpers build on getPackageInfo and return an empty string where
 * it returns null.
 */
package com.jalvono.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class AppUtils {
    public static void hideKeyboard(Activity activity) {
        // Hiding needs a window token, which is taken from the focused view; with nothing focused
        // the method does nothing.
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view, 0);
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks for the basic package record only; on NameNotFoundException the result
            // stays null.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    public static String getPackageName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo == null ? "" : packageInfo.packageName;
    }

    /**
     * 获取版本名
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo == null) {
            return "";
        }

        String versionName = packageInfo.versionName;

        // A null versionName and an empty one are treated alike, so callers get a non-null string
        // either way.
        if (versionName != null && versionName.length() > 0) {
            return versionName;
        } else {
            return "";
        }
    }

    /**
     * Returns a positive number when version2 is higher, a negative one when version1 is higher,
     * and 0 when they are equal; missing segments count as 0, so "1.0" equals "1". For example,
     * "1.2" against "1.10" differs at index 1 and returns 10 - 2 = 8. A null argument or a
     * non-numeric segment throws inside the try, and that also yields 0.
     */
    public static int compareVersion(String version1, String version2) {
        try {
            String[] version1Array = version1.split("\\.");
            String[] version2Array = version2.split("\\.");

            int size;
            if (version1Array.length > version2Array.length) {
                size = version1Array.length;
            } else {
                size = version2Array.length;
            }

            int curVersion1, curVersion2;
            for (int i = 0; i < size; i++) {
                curVersion1 = i < version1Array.length ? Integer.valueOf(version1Array[i]) : 0;
                curVersion2 = i < version2Array.length ? Integer.valueOf(version2Array[i]) : 0;

                if (curVersion1 != curVersion2) {
                    return curVersion2 - curVersion1;
                }
            }
            // 如果以上都相等，则认为version1与version2相等
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void launchOrShowMainActivity(Context context, Bundle options, Class activityClass) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the 20 most recent tasks are scanned, so an older matching task is not found
            // and a new one is started instead.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);

            if (list != null && (!list.isEmpty())) {
                for (ActivityManager.RunningTaskInfo info : list) {
                    // A task matches when its base activity class equals activityClass; moving it
                    // to the front ends the method without starting anything.
                    if (info.baseActivity.getClassName().equals(activityClass.getName())) {
                        am.moveTaskToFront(info.id, 0);
                        return;
                    }
                }
            }

            Intent intent = new Intent(context, activityClass);
            // NEW_TASK lets the start work from a non-Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // An empty bundle is not attached, so the intent then carries no extras.
            if (options != null && (!options.isEmpty())) {
                intent.putExtras(options);
            }
            // Any exception from the task lookup or the start is swallowed without logging, and
            // nothing is launched.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
