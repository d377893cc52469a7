/*
 * Formats byte counts with binary, 1024-based units. toString and getSpaceUnit share the same
 * thresholds, so the unit one returns matches the unit in the other's text. toStringFloat adds one
 * decimal from MB upward, convertSpace scales a size into a named unit, and getSpace picks the
 * unit by repeated division.
 */
package com.jalvono.common.utils;

import java.text.DecimalFormat;

public class SpaceFormatUtil {
    public static final String TB = "TB";
    public static final String GB = "GB";
    public static final String MB = "MB";
    public static final String KB = "KB";
    public static final String B = "B";

    public static long OneKB = 1024;
    public static long OneMB = OneKB * OneKB;
    public static long OneGB = OneMB * OneKB;
    public static long OneTB = OneGB * OneKB;

    public static String toString(long size) {
        if (size < OneKB) {
            return String.format("%d B", size);
        } else if (size < OneMB) {
            // Integer division truncates, so 1536 bytes gives "1 KB".
            return String.format("%d KB", size / OneKB);
        } else if (size < OneGB) {
            return String.format("%d MB", size / OneMB);
        } else if (size < OneTB) {
            return String.format("%d GB", size / OneGB);
        } else {
            return String.format("%d TB", size / OneTB);
        }
    }

    public static String toStringFloat(long size) {
        if (size < OneKB) {
            return String.format("%d B", size);
        } else if (size < OneMB) {
            return String.format("%d KB", size / OneKB);
        } else if (size < OneGB) {
            // One decimal is shown from MB on, so 1572864 bytes gives "1.5 MB"; KB values stay
            // whole.
            return String.format("%.1f MB", (size * 1.0f) / OneMB);
        } else if (size < OneTB) {
            return String.format("%.1f GB", (size * 1.0f) / OneGB);
        } else {
            return String.format("%.1f TB", (size * 1.0f) / OneTB);
        }
    }

    /**
     * 返回size的float值
     */
    public static float convertSpace(long size, String unit) {
        float ret = 0;
        if (B.equals(unit)) {
            ret = size;
        } else if (KB.equals(unit)) {
            ret = (size * 1.0f) / OneKB;
        } else if (MB.equals(unit)) {
            ret = (size * 1.0f) / OneMB;
        } else if (GB.equals(unit)) {
            ret = (size * 1.0f) / OneGB;
        } else {
            // Any unit not matched above, including null, is treated as TB.
            ret = (size * 1.0f) / OneTB;
        }
        return ret;
    }

    public static String getSpaceUnit(long size) {
        if (size < OneKB) {
            return B;
        } else if (size < OneMB) {
            return KB;
        } else if (size < OneGB) {
            return MB;
        } else if (size < OneTB) {
            return GB;
        } else {
            return TB;
        }
    }

    // B, KB, MB, GB, TB
    enum Unit {
        /**
         * Ordinals match the division count in getSpace, so the order of these constants has to
         * stay as it is.
         */
        B,
        KB,
        MB,
        GB,
        TB
    }

    public static String getSpace(long size) {
        int counter = 0;
        long input = size;

        // Counts how many times size can be divided by 1024 before reaching 0. For example, 1536
        // gives 1 and then 0, so counter is 1 and the text is 1536 / 1024 = "1.5 KB"; a size of 0
        // or below keeps counter at 0 and prints in B.
        while (true) {
            input /= OneKB;
            if (input <= 0) {
                break;
            } else {
                counter++;
            }
        }
        double remains = size * 1.0f / Math.pow(OneKB, counter);
        String remainString = new DecimalFormat("0.0").format(remains);
        return remainString + " " + Unit.values()[counter];
    }
}
