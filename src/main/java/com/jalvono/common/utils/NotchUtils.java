/*
 * Detects a display cutout at the top of the screen and toggles one vendor window flag, mostly
 * through reflection on vendor classes or hidden platform classes that exist only on some devices.
 * hasNotchInScreen tries the vendor probes in a fixed order, then the standard DisplayCutout API,
 * and returns true at the first hit. Each reflective helper catches its own exceptions and falls
 * back to a neutral value (false, 0 or {0, 0}), so a missing class gives that value rather than an
 * exception.
 */
package com.jalvono.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Notch适配
 */
public class NotchUtils {
    /**
     * Evaluation stops at the first probe that reports a notch, so later probes, including the
     * standard API, run only when the earlier ones return false.
     */
    public static boolean hasNotchInScreen(Activity activity) {
        boolean ret = false;
        if (getInt("ro.miui.notch", activity) == 1) {
            ret = true;
        } else if (hasNotchInHuawei(activity)) {
            ret = true;
        } else if (hasNotchInVivo(activity)) {
            ret = true;
        } else if (hasNotchInOppo(activity)) {
            ret = true;
        } else if (hasNotchInStandard(activity.getWindow())) {
            ret = true;
        }
        return ret;
    }

    public static boolean hasNotchInStandard(Window window) {
        boolean ret = false;
        View decorView = window.getDecorView();
        WindowInsets windowInsets = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getRootWindowInsets returns null until the view is attached to a window, so calling
            // this too early yields false.
            windowInsets = decorView.getRootWindowInsets();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && windowInsets != null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                if (displayCutout.getBoundingRects() != null && displayCutout.getBoundingRects().size() > 0) {
                    // A cutout counts only if it has bounding rectangles and a positive top safe
                    // inset; a cutout confined to a side or to the bottom gives false.
                    if (displayCutout.getSafeInsetTop() > 0) {
                        ret = true;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Reads an integer system property through the hidden SystemProperties.getInt, passing 0 as
     * the default; on other manufacturers, or on any reflection failure, the result is 0.
     */
    public static int getInt(String key, Activity activity) {
        int ret = 0;
        try {
            if (isXiaomi()) {
                ClassLoader cl = activity.getClassLoader();
                Class SystemProperties = cl.loadClass("android.os.SystemProperties");
                //参数类型
                Class[] typeArgs = new Class[2];
                typeArgs[0] = String.class;
                typeArgs[1] = int.class;
                Method get = SystemProperties.getMethod("getInt", typeArgs);
                //参数
                Object[] valueArgs = new Object[2];
                valueArgs[0] = key;
                valueArgs[1] = ret;
                // getInt is static, so the receiver passed to invoke is ignored.
                ret = (Integer) get.invoke(SystemProperties, valueArgs);
            }
        } catch (Exception ignored) {

        }
        return ret;
    }

    public static boolean isXiaomi() {
        // An exact, case-sensitive match on Build.MANUFACTURER.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * 判断华为手机是否有Notch区域
     */
    public static boolean hasNotchInHuawei(Context ctx) {
        // Calls a static method of a vendor utility class; on devices without that class the
        // ClassNotFoundException branch logs and false is returned.
        boolean ret = false;
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        }
        return ret;
    }

    /**
     * 获取华为手机刘海尺寸
     */
    public static int[] getNotchSize(Context ctx) {
        // {0, 0} is returned unchanged whenever the vendor class or its method is missing.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        }
        return ret;
    }

    /**
     * 全屏使用刘海区
     */
    public static final int FLAG_NOTCH_SUPPORT = 0x00010000;

    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }
        try {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Wraps the window's current LayoutParams in a vendor extension object and adds
            // FLAG_NOTCH_SUPPORT through it; devices lacking the class only log.
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (Exception e) {
            Log.e("test", "other Exception");
        }
    }

    /**
     * 关闭刘海区
     */
    public static void setNotFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }
        try {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            // Uses the same wrapper as the setter above but removes the flag; Integer.TYPE is the
            // same Class as int.class.
            Method method = layoutParamsExCls.getMethod("clearHwFlags", Integer.TYPE);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (Exception e) {
            Log.e("test", "hw clear notch screen flag api error");
        }
    }

    /**
     * 判断oppo是否有Notch屏
     */
    public static boolean hasNotchInOppo(Context context) {
        // A plain feature query through PackageManager, so it needs no reflection or exception
        // handling.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks the framework dimension up by name; getIdentifier returns 0 when it is absent,
        // which leaves the height at 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * vivo 特性标志
     */
    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角

    /**
     * 判断vivo是否有Notch屏
     */
    public static boolean hasNotchInVivo(Context ctx) {
        boolean ret = false;
        try {
            Class FtFeature = ctx.getClassLoader().loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // The cast unboxes the result, so a null return would throw, be caught, and leave ret
            // false.
            ret = (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            // Returning from finally also discards any exception thrown in the catch blocks, so
            // the method always returns normally with ret.
            return ret;
        }
    }
}
