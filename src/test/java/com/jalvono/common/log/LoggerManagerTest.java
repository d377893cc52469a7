package com.jalvono.common.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.apache.log4j.Logger;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Job 14: file logging, clearing old logs and reading them back.
 */
@RunWith(RobolectricTestRunner.class)
public class LoggerManagerTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final File mFolder = new File(mApp.getExternalCacheDir(), "log");

    private Logger mLogger;

    /**
     * Logging is set up once a process; each test here has an application of its own.
     */
    @Before
    public void setUp() throws Exception {
        Field logger = LoggerManager.class.getDeclaredField("logger");
        logger.setAccessible(true);
        logger.set(null, null);
        mLogger = LoggerManager.getLoggerInstance(LoggerManagerTest.class, mApp);
    }

    @Test
    public void logsGoToOneFileInTheCacheLogFolder() {
        assertSame(mLogger, LoggerManager.getLoggerInstance(String.class, mApp));
        assertTrue(LoggerManager.GetLogFiles(mApp)[0].getName().endsWith("_debug.txt"));
        assertTrue(LoggerManager.getCrashLogPath(mApp).startsWith(mFolder + File.separator));
        assertTrue(LoggerManager.getTempLogPath(mApp).endsWith("_temp.txt"));
    }

    @Test
    public void clearingRemovesOnlyLogsOlderThanSevenDays() throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        long day = 24 * 3600 * 1000L;
        File old = write(format.format(new Date(System.currentTimeMillis() - 8 * day)) + "_debug.txt", "old");
        File recent = write(format.format(new Date(System.currentTimeMillis() - 6 * day)) + "_crash.txt", "recent");
        File other = write("notes.txt", "other");
        LoggerManager.WriteDeviceInfo(mApp);
        File device = new File(mFolder, "deviceInfo_v1.txt");
        device.setLastModified(0);

        LoggerManager.ClearCacheFile(mApp);
        assertFalse(old.exists());
        assertTrue(recent.exists() && other.exists() && device.exists());

        long length = device.length();
        LoggerManager.WriteDeviceInfo(mApp);
        assertEquals(length, device.length());
        assertTrue(LoggerManager.GetDeviceInfo(mApp).contains("PackageName : com.selvaRel.supercrazydialer"));
    }

    @Test
    public void readingStopsAfterTheLineLimit() throws IOException {
        for (File file : mFolder.listFiles()) {
            file.delete();
        }
        write("20200101000000_debug.txt", "one\ntwo\nthree\n");
        String content = LoggerManager.GetLogContent(2, mApp);
        assertTrue(content.contains("one\n\ntwo\n\nthree\n\n\nmore .....\n"));
        assertTrue(content.endsWith("<----------------------------------------------\n\n more .....\n"));
        assertFalse(LoggerManager.GetLogContent(0, mApp).contains("more"));

        mFolder.listFiles()[0].delete();
        mFolder.delete();
        assertNull(LoggerManager.GetLogFiles(mApp));
        assertEquals("", LoggerManager.GetLogContent(0, mApp));
    }

    private File write(String name, String text) throws IOException {
        File file = new File(mFolder, name);
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
        return file;
    }
}
