package com.jalvono.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.jalvono.update.CommonUtil;
import com.selvaRel.continuedialer.CopyPasteManager;
import com.selvaRel.continuedialer.util.TimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.UUID;

/**
 * Job 17: the utilities do what their names and comments say.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void versionsCompareByTheirNumbers() {
        assertEquals(8, AppUtils.compareVersion("1.2", "1.10"));
        assertEquals(-1, AppUtils.compareVersion("2.1", "2.0"));
        assertEquals(0, AppUtils.compareVersion("1.0", "1"));
        assertEquals(0, AppUtils.compareVersion("1.a", "1.2"));
        assertEquals("1.0.0", AppUtils.getVersionName(mApp));
    }

    @Test
    public void sizesAreFormattedInBinaryUnits() {
        assertEquals("1023 B", SpaceFormatUtil.toString(1023));
        assertEquals("1 KB", SpaceFormatUtil.toString(1536));
        assertEquals("1.5 MB", SpaceFormatUtil.toStringFloat(1572864));
        assertEquals("1.5 KB", SpaceFormatUtil.getSpace(1536));
        assertEquals("GB", SpaceFormatUtil.getSpaceUnit(SpaceFormatUtil.OneGB));
        assertEquals(2f, SpaceFormatUtil.convertSpace(2 * SpaceFormatUtil.OneTB, null), 0f);
    }

    @Test
    public void encodingsAndHashesMatchTheirStandards() throws Exception {
        assertEquals("aGk=", CommonUtil.encodeBase64("hi"));
        assertEquals("hi", CommonUtil.decodeBase64("aGk="));
        assertNull(CommonUtil.encodeBase64(""));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CommonUtil.string2MD5("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", CommonUtil.calculateSHA1(new ByteArrayInputStream("abc".getBytes())));
        assertEquals("0fa0", CommonUtil.bytesToHexString(new byte[]{0x0f, (byte) 0xa0}));
        UUID uuid = UUID.randomUUID();
        assertEquals(uuid.toString(), CommonUtil.getUUIDString(CommonUtil.getUUIDBytes(uuid)));
        assertArrayEquals(new byte[]{1, 2}, CommonUtil.readBytes(new ByteArrayInputStream(new byte[]{1, 2}), 4));
        assertNull(CommonUtil.readBytes(new ByteArrayInputStream(new byte[0]), 4));
    }

    @Test
    public void timesAreFormattedAndCompared() {
        assertEquals("01:02:05", TimeUtil.millionSeconds2StringColon(3725000));
        assertEquals("00:00:01", TimeUtil.millionSeconds2StringColon(500));
        assertEquals("00:00:00", TimeUtil.millionSeconds2StringColon(0));
        long now = System.currentTimeMillis();
        assertTrue(TimeUtil.isToday(now));
        assertFalse(TimeUtil.isSameDay(now, 0));
        assertFalse(TimeUtil.isSameDay(now, now - 24 * 3600 * 1000L - 1));
    }

    @Test
    public void toastsShowOnTheThreadThatInitialisedThem() throws InterruptedException {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.getInstance().showShortToast("from a worker");
            }
        });
        worker.start();
        worker.join();
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("from a worker", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theClipboardHoldsEverythingAppended() {
        CopyPasteManager.getInstance().appendContent("10086 ");
        CopyPasteManager.getInstance().appendContent("called");
        CopyPasteManager.getInstance().copyToClipboard(mApp);
        ClipboardManager clipboard = (ClipboardManager) mApp.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("10086 called", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPlainDeviceHasNoNotch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(NotchUtils.hasNotchInScreen(activity));
        assertArrayEquals(new int[]{0, 0}, NotchUtils.getNotchSize(activity));
    }
}
