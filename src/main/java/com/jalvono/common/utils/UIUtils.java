package com.jalvono.common.utils;

import android.content.res.Resources;

/**
 * Scales sizes given for the design screen, DESIGN_WIDTH pixels wide, to this screen's width.
 */
public class UIUtils {
    private static final float DESIGN_WIDTH = 1080f;
    private static final UIUtils sInstance = new UIUtils();

    public static UIUtils getInstance() {
        return sInstance;
    }

    public int getWidth(int designWidth) {
        return Math.round(designWidth * Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
    }
}
