/*
 * Builds log4j file logging in the app's cache directory, plus helpers that read, prune and
 * annotate those logs. getLoggerInstance runs initLog lazily, which creates the cache "log" folder
 * and a debug file named with a yyyyMMddHHmmss prefix, then returns one shared static Logger. The
 * same folder and prefix tie the other methods together: ClearCacheFile parses the prefix back
 * into a date to delete old files, GetLogFiles and GetLogContent list and dump the folder, and
 * WriteDeviceInfo writes a single device description file there that pruning skips.
 */
package com.jalvono.common.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import com.jalvono.common.utils.AppUtils;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LoggerManager {
    /**
     * Suffixes go after the timestamp prefix, so a debug log ends up as
     * "<cache>/log/yyyyMMddHHmmss_debug.txt".
     */
    private static final String logFileName = "_debug.txt";
    private static final String tempLogFileName = "_temp.txt";
    private static final String crashLogFileName = "_crash.txt";

    /**
     * Has no timestamp prefix; ClearCacheFile skips it by name, and WriteDeviceInfo writes it only
     * when it is absent, so it survives pruning.
     */
    private static final String deviceFileName = "deviceInfo_v1.txt";

    private static final String logFolderName = "log";
    /**
     * Line limit used by GetLogContent when the caller passes 0.
     */
    static final int defaultLogContentLines = 1000;

    /**
     * Used both ways: the path builders format the current time with it, and ClearCacheFile parses
     * file names with it to recover when each file was created.
     */
    private static SimpleDateFormat logfileNameFormat = new SimpleDateFormat("yyyyMMddHHmmss",
            Locale.ENGLISH);

    /**
     * One logger for the whole process, set on the first successful getLoggerInstance call; it
     * stays null while initialisation keeps failing.
     */
    private static Logger logger;

    /**
     * Prefers external cache storage and falls back to internal cache when getExternalCacheDir
     * returns null, as it does when shared storage is unavailable.
     */
    private static File GetCacheFolder(Context context) {
        File folder = context.getExternalCacheDir();
        if (folder == null) {
            folder = context.getCacheDir();
        }
        return folder;
    }

    /**
     * Returns the "log" subfolder with a trailing separator so callers can append a file name
     * directly, or "" when no cache folder exists, which ClearCacheFile treats as nothing to
     * clean.
     */
    private static String GetLogFolder(Context context) {
        File folder = GetCacheFolder(context);
        if (folder == null) {
            return "";
        }
        return folder.toString() + File.separator + logFolderName + File.separator;
    }

    /**
     * Stamps the current second, and initLog calls it once per initialisation, so each start gets
     * its own debug file.
     */
    private static String getLogPath(Context context) {
        Date curDate = new Date(System.currentTimeMillis());
        String str = logfileNameFormat.format(curDate);
        return GetLogFolder(context) + str + logFileName;
    }

    /**
     * Same naming scheme as getLogPath with the crash suffix; it only builds the path and creates
     * no file.
     */
    public static String getCrashLogPath(Context context) {
        Date curDate = new Date(System.currentTimeMillis());
        String str = logfileNameFormat.format(curDate);
        return GetLogFolder(context) + str + crashLogFileName;
    }

    /**
     * Same naming scheme as getLogPath with the temp suffix; no file is created here.
     */
    public static String getTempLogPath(Context context) {
        Date curDate = new Date(System.currentTimeMillis());
        String str = logfileNameFormat.format(curDate);
        return GetLogFolder(context) + str + tempLogFileName;
    }

    /**
     * The class passed on the first successful call names the shared logger, and later calls with
     * other classes get that same instance. If initLog returns false, null is returned and the
     * next call tries again.
     */
    public static Logger getLoggerInstance(Class className, Context context) {
        if (logger == null) {
            if (initLog(context)) {
                logger = Logger.getLogger(className);
            }
        }

        return logger;
    }


    /**
     * Creates the cache folder and then its log subfolder one level at a time with mkdir, so the
     * parent has to exist before the child. It then creates the empty debug file and points
     * log4j's root logger at it.
     */
    private static boolean initLog(Context context) {
        LogConfigurator logConfigurator = new LogConfigurator();
        boolean isLoadSuccess = false;
        File dir = GetCacheFolder(context);
        if (dir == null) {
            return false;
        }
        String logDirPath = dir.getAbsolutePath();
        if (!dir.exists()) {
            dir.mkdir();
        }
        logDirPath = logDirPath + File.separator + logFolderName + File.separator;
        dir = new File(logDirPath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // getLogPath resolves the folder again through GetLogFolder, which gives the same
        // directory as logDirPath above.
        String logFilePath = getLogPath(context);
        File file = new File(logFilePath);
        // A failed createNewFile is only printed, and configuration still goes ahead with this
        // path.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        try {
            logConfigurator.setUseFileAppender(true);
            logConfigurator.setFileName(file.getAbsolutePath());
            // Each line holds the date, the level padded to five characters, the category and
            // source line, then the message.
            logConfigurator.setFilePattern("%d %-5p (%c:%L) %m%n");
            logConfigurator.setRootLevel(Level.DEBUG);
            // 5 * 1024 * 1024 = 5,242,880 bytes is the size limit handed to the file appender.
            logConfigurator.setMaxFileSize(5 * 1024 * 1024);
            // Flushes on every event so entries reach disk even if the process dies right after
            // logging.
            logConfigurator.setImmediateFlush(true);
            logConfigurator.configure();
            isLoadSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isLoadSuccess = false;
        }

        return isLoadSuccess;
    }

    /**
     * Builds one line per stack frame, e.g. "com.x.Foo.bar  42line\r\n". The exception message and
     * cause are left out, and a trace with no frames yields "".
     */
    public static String getExceptionMessage(Exception e) {
        StackTraceElement[] stackarray = e.getStackTrace();
        String returnString = "";

        for (int i = 0; i < stackarray.length; i++) {
            returnString += stackarray[i].getClassName() + "." +
                    stackarray[i].getMethodName() + "  "
                    + stackarray[i].getLineNumber() + "line\r\n";
        }

        return returnString;
    }

    /**
     * Retention window in days; getDateBefore subtracts it from the current time to get the
     * deletion cutoff.
     */
    private static int SDCARD_LOG_FILE_SAVE_DAYS = 7;

    /**
     * Deletes files in the log folder whose names start with a parseable yyyyMMddHHmmss stamp
     * older than the cutoff. Names that fail to parse throw ParseException and are skipped, and
     * the device info file is skipped by name.
     */
    public static void ClearCacheFile(Context context) {
        File[] files;
        Date destDate = getDateBefore();

        // 文件夹路径
        String logDirPath = GetLogFolder(context);
        if (logDirPath.length() == 0) {
            return;
        }
        File file = new File(logDirPath);
        if (!file.exists()) {
            return;
        }

        files = file.listFiles();
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            if (name.equalsIgnoreCase(deviceFileName)) {
                continue;
            }

            Date createDate = null;
            try {
                // parse(String) reads from the start of the name and ignores trailing text, so
                // "..._debug.txt" still yields the stamp's date.
                createDate = logfileNameFormat.parse(name);
            } catch (ParseException e) {
                e.printStackTrace();
                continue;
            }
            // The cutoff keeps the current time of day, so a file stamped exactly seven days ago
            // but earlier in the day is deleted.
            if (createDate != null && createDate.before(destDate)) {
                files[i].delete();
            }
        }

    }

    /**
     * A lenient Calendar normalises a negative day of month into the previous month. On the 3rd,
     * DATE becomes -4, which resolves to seven days earlier in the prior month at the same time of
     * day.
     */
    private static Date getDateBefore() {
        Date d = new Date();
        Calendar now = Calendar.getInstance();
        now.setTime(d);
        now.set(Calendar.DATE, now.get(Calendar.DATE) - SDCARD_LOG_FILE_SAVE_DAYS);
        return now.getTime();
    }

    /**
     * 读取日志文件中内容
     *
     * @param maxContentLines 显示文件的最大行数
     */
    public static String GetLogContent(int maxContentLines, Context context) {
        StringBuilder logContent = new StringBuilder();
        // Only 0 selects the default of 1000. A negative limit is used as given, so the first line
        // read already exceeds it.
        if (maxContentLines == 0) {
            maxContentLines = defaultLogContentLines;
        }
        File[] logFiles = LoggerManager.GetLogFiles(context);

        if (logFiles == null) {
            return "";
        }
        boolean isLimitReached = false;
        // The count runs across all files, so the limit bounds the whole dump rather than each
        // file.
        int contentLines = 0;
        for (int i = 0; i < logFiles.length; i++) {
            File logFile = logFiles[i];
            logContent.append("\n Log File:" + logFile.getAbsolutePath());
            logContent.append("\r\n---------------------------------------------->\n\n");
            // An unreadable file still gets its header and footer, but no content.
            if (logFile.canRead()) {
                try (BufferedReader reader = new BufferedReader(new FileReader(logFile))) {
                    String line = reader.readLine();

                    while (line != null) {
                        logContent.append(line);
                        logContent.append("\n");
                        // The second newline leaves a blank line between entries.
                        logContent.append("\n");
                        contentLines++;
                        // The check comes after the append, so with the default limit of 1000,
                        // 1001 lines are written before "more ....." appears.
                        if (contentLines > maxContentLines) {
                            logContent.append("\nmore .....\n");
                            isLimitReached = true;
                            break;
                        }
                        line = reader.readLine();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            logContent.append("<----------------------------------------------\n");
            // Once the limit is hit, this file's section is closed and the remaining files are not
            // read.
            if (isLimitReached) {
                logContent.append("\n more .....\n");
                break;
            }
        }
        return logContent.toString();
    }

    /**
     * Lists everything in the log folder, including the device info, temp and crash files, in
     * whatever order listFiles returns. Returns null when the folder doesn't exist.
     */
    public static File[] GetLogFiles(Context context) {
        String logDirPath = GetLogFolder(context);
        File file = new File(logDirPath);
        if (!file.exists()) {
            return null;
        }

        return file.listFiles();
    }

    /**
     * Writes the device description only once, and an existing file is left alone even if app or
     * device data has changed. The log folder must already exist, because RandomAccessFile does
     * not create parent directories.
     */
    static void WriteDeviceInfo(Context context) {
        String filePath = GetLogFolder(context) + deviceFileName;
        File file = new File(filePath);
        if (file.exists()) {
            return;
        }

        String deviceInfo = GetDeviceInfo(context);

        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // getBytes encodes with the platform default charset.
            raf.write(deviceInfo.getBytes());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Version and package lines appear only when AppUtils returns package info. The Build fields
     * always follow, and the text ends with blank lines as a separator.
     */
    static String GetDeviceInfo(Context context) {
        StringBuilder info = new StringBuilder();
        PackageInfo packageInfo = AppUtils.getPackageInfo(context);
        if (packageInfo != null) {
            info.append("Version : " + packageInfo.versionName);
            info.append("\nPackageName : " + packageInfo.packageName);
        }
        info.append("\nMODEL : " + Build.MODEL);
        info.append("\nAndroidVersion : " + Build.VERSION.RELEASE);
        info.append("\nBOARD : " + Build.BOARD);
        info.append("\nBrand : " + Build.BRAND);

        info.append("\nDevice : " + Build.DEVICE);
        info.append("\nDisplay : " + Build.DISPLAY);
        info.append("\nFingerPrint : " + Build.FINGERPRINT);
        info.append("\nID : " + Build.ID);
        info.append("\nProduct : " + Build.PRODUCT);
        info.append("\nTags : " + Build.TAGS);
        // Build.TIME is a millisecond timestamp and is printed as a raw number.
        info.append("\nTime : " + Build.TIME);
        info.append("\nType : " + Build.TYPE);
        info.append("\nUser : " + Build.USER);
        info.append("\n \n \n ");

        return info.toString();
    }

    /**
     * Walks every codec the platform reports, but only encoders get per-type details. Any failure
     * outside the capability block throws away the whole text and returns "".
     */
    static String getMediaCodecInfo() {
        try {
            StringBuilder info = new StringBuilder();
            int numCodecs = MediaCodecList.getCodecCount();
            for (int i = 0; i < numCodecs; i++) {
                MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
                info.append("\n[getMediaCodecInfo]=================================== "
                        + codecInfo.getName() + " ===================================");

                boolean isEncoder = codecInfo.isEncoder();
                info.append("\nisEncoder = " + isEncoder);

                if (isEncoder) {
                    String[] types = codecInfo.getSupportedTypes();
                    int j;
                    for (j = 0; j < types.length; j++) {
                        String codecType = types[j];
                        info.append("\ncodecInfo.getSupportedTypes = " + codecType);
                        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(codecType);
                        info.append("\ndefault format = " + capabilities.getDefaultFormat().toString());
                        info.append("\nvideo capabilities :");

                        // Null for non-video codecs such as audio encoders, which then get only
                        // their type and default format.
                        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                        if (null != videoCapabilities) {
                            // This catch writes the error into the text, so one codec's failure
                            // does not lose the rest.
                            try {

                                info.append("\nBitrateRange = " + videoCapabilities.getBitrateRange());
                                info.append("\nSupportedHeights = " + videoCapabilities.getSupportedHeights());
                                info.append("\nSupportedWidths = " + videoCapabilities.getSupportedWidths());
                                info.append("\nHeightAlignment = " + videoCapabilities.getHeightAlignment());
                                info.append("\nWidthAlignment = " + videoCapabilities.getWidthAlignment());

                            } catch (Exception e) {
                                info.append(e.toString());
                            }
                        }
                    }
                }

                info.append("\n===================================================================================================");
            }

            info.append("\n \n \n ");
            return info.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

}
