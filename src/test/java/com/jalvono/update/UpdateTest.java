/*
 * Tests the update check and the ad channel lookup against a MockWebServer whose dispatcher builds
 * each answer from the test's fields when the request arrives. A test sets the code, hash,
 * mandatory flag or channel list first, then starts the app code and polls until the background
 * work ends, idling the main looper between polls. The update path runs in a fixed order: the
 * check downloads and verifies the file, a scheduled run shows NewVersionDialog, and the dialog's
 * buttons install the file or close it. Static cache paths in UpdateApkManager are redirected
 * before each test, and the server is stopped afterwards.
 */
package com.jalvono.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvono.adv.retrofit.RetrofitAdvServiceImpl;
import com.jalvono.common.BaseApplication;
import com.jalvono.common.schedule.ScheduleManager;
import com.selvaRel.continuedialer.activity.MainActivity;
import com.selvaRel.supercrazydialer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.observers.TestObserver;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Jobs 10 and 12: the update check and the ad channel, against a local server on port 80 that
 * dialer.example is mapped to.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The bytes served as the downloaded file; at 24 bytes, the dialog's size line reads "24 B".
     */
    private static final byte[] APK = "a new version of the app".getBytes();
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final MockWebServer mServer = new MockWebServer();
    /**
     * Counts hits on the channel endpoint, so a test can wait until its request has reached the
     * server.
     */
    private final AtomicInteger mChannelRequests = new AtomicInteger();
    /**
     * Defaults to the real SHA-1 of APK, so the download verifies unless a test replaces this
     * value.
     */
    private String mHash = sha1(APK);
    /**
     * These fields are read by the dispatcher when each request arrives. mCode is 0 by default,
     * and a null mChannels makes the channel endpoint answer 500.
     */
    private boolean mMandatory;
    private int mCode;
    private String mChannels;
    /**
     * Set only by tests that open MainActivity; tearDown destroys it when it is present.
     */
    private ActivityController<MainActivity> mController;

    @Before
    public void setUp() throws Exception {
        // UpdateApkManager keeps the cache path of the first application in this JVM.
        String cache = mApp.getCacheDir() + "/com_qq_e_download/";
        // sApkPath must be sCachePath plus base.apk, which is the file the tests later look for
        // under the cache directory.
        setStatic("sCachePath", cache);
        setStatic("sApkPath", cache + "base.apk");
        // With the statement marked as shown, MainActivity stays open instead of handing over to
        // the consent screen.
        BaseApplication.getInstance().setStatementShowed();
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Unknown paths get 404. The version answer carries size APK.length and the
                // current hash, code and mandatory flag.
                switch (request.getPath()) {
                    case "/v1/get_new_version_info":
                        return new MockResponse().setBody("{\"code\":" + mCode + ",\"message\":\"m\",\"result\":{\"version\":\"2.0.0\","
                                + "\"release_notes\":\"Faster redial\",\"download_url\":\"http://dialer.example/base.apk\","
                                + "\"size\":" + APK.length + ",\"hash\":\"" + mHash + "\",\"mandatory\":" + mMandatory + "}}");
                    case "/base.apk":
                        return new MockResponse().setBody(new Buffer().write(APK));
                    case "/v1/get_adv_channels":
                        mChannelRequests.incrementAndGet();
                        return mChannels == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(mChannels);
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        mServer.start(80);
    }

    @After
    public void tearDown() throws Exception {
        if (mController != null) {
            mController.destroy();
        }
        mServer.shutdown();
    }

    @Test
    public void aNewerVersionIsDownloadedThenOfferedAndInstalled() {
        // Opening the main screen starts the version check; the poll ends once the downloaded
        // version info is stored.
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UpdateApplication.getInstance().getNewVersionInfo() != null;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Right after the download, no dialog is shown yet, although the file already sits in the
        // cache.
        assertNull(dialog());
        assertTrue(new File(mApp.getCacheDir(), "com_qq_e_download/base.apk").exists());

        // The dialog only appears when the scheduler runs.
        ScheduleManager.getInstance().doSchedule();
        NewVersionDialog dialog = waitForDialog();
        assertEquals("2.0.0", text(dialog, R.id.tv_version_number));
        assertEquals(APK.length + " B", text(dialog, R.id.tv_size));
        assertEquals("Faster redial", text(dialog, R.id.tv_release_note));

        // OK starts an ACTION_VIEW intent for the APK through a content URI of the app's file
        // provider.
        dialog.getView().findViewById(R.id.btnOk).performClick();
        Intent install = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.selvaRel.supercrazydialer.fileprovider", install.getData().getAuthority());
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Cancel on an optional version closes the dialog and leaves the main screen running.
        dialog.getView().findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog());
        assertFalse(mController.get().isFinishing());

        // The version was shown once and is optional: the next check offers nothing.
        check().assertValue(false);
    }

    @Test
    public void cancelOnAMandatoryUpdateClosesTheScreen() {
        mMandatory = true;
        // The first check fetches and stores the version. The second reports it as ready again,
        // because a mandatory version stays on offer.
        check();
        check().assertValue(true);
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        // The dialog is shown directly with no tag; for a mandatory version its cancel button
        // reads "exit app" and closes the activity.
        new NewVersionDialog().show(mController.get().getSupportFragmentManager(), null);
        shadowOf(Looper.getMainLooper()).idle();
        NewVersionDialog dialog = dialog();
        assertEquals(mApp.getString(R.string.btn_exit_app), text(dialog, R.id.btnCancel));
        dialog.getView().findViewById(R.id.btnCancel).performClick();
        assertTrue(mController.get().isFinishing());
    }

    @Test
    public void aDownloadWhoseHashDiffersIsNotStored() {
        // The advertised hash no longer matches APK. The file is still written, but the check
        // emits false and no version info is kept.
        mHash = sha1("another file".getBytes());
        check().assertValue(false);
        assertTrue(new File(mApp.getCacheDir(), "com_qq_e_download/base.apk").exists());
        assertNull(UpdateApplication.getInstance().getNewVersionInfo());
    }

    @Test
    public void aServerErrorOrNoServerGivesNoVersion() throws Exception {
        // A non-zero code such as 3 yields null. After shutdown, the refused connection also
        // yields null, and the download reports false.
        mCode = 3;
        VersionServiceAPI api = new VersionServiceAPI();
        assertNull(api.getNewVersionInfoSync());
        mServer.shutdown();
        assertNull(api.getNewVersionInfoSync());
        assertFalse(api.download("http://dialer.example/base.apk", mApp.getCacheDir() + "/x.apk"));
    }

    @Test
    public void theObservableVersionInfoReachesTheServer() {
        // A Retrofit client built directly for the same host checks the Observable form of the
        // version call.
        NewVersionService service = new Retrofit.Builder().baseUrl("http://dialer.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(NewVersionService.class);
        assertEquals("2.0.0", service.getNewVersionInfoOb().blockingFirst().getResult().getVersion());
    }

    @Test
    public void theBaiduChannelStoresItsAdvValue() {
        // Of the three entries, only b1, from the entry named "Baidu", is expected to be stored;
        // the later lowercase "baidu" entry must not override it.
        mChannels = "{\"channels\":[{\"channel\":\"tencent\",\"adv\":\"t\"},{\"channel\":\"Baidu\",\"adv\":\"b1\"},{\"channel\":\"baidu\",\"adv\":\"b2\"}]}";
        RetrofitAdvServiceImpl.getInstance().getADChannelInfo();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // "adview" is the default channel, so the wait ends once any value has been
                // stored.
                return !"adview".equals(BaseApplication.getInstance().getAdvChannel());
            }
        });
        assertEquals("b1", BaseApplication.getInstance().getAdvChannel());
    }

    @Test
    public void aListWithoutBaiduOrAFailedRequestKeepsTheDefaultChannel() throws Exception {
        final List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on any thread are collected, so a crash while a response is handled in
        // the background fails the test.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                uncaught.add(error);
            }
        });
        mChannels = "{\"channels\":[{\"channel\":\"tencent\",\"adv\":\"t\"}]}";
        // Round 1 serves a list without Baidu and round 2 a server error. Each round waits until
        // the server saw its request, then sleeps 300 ms so the response handling can finish
        // before the channel is read.
        for (int requests = 1; requests <= 2; requests++) {
            RetrofitAdvServiceImpl.getInstance().getADChannelInfo();
            final int expected = requests;
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return mChannelRequests.get() >= expected;
                }
            });
            Thread.sleep(300);
            assertEquals("adview", BaseApplication.getInstance().getAdvChannel());
            // The second request gets a server error.
            mChannels = null;
        }
        Thread.setDefaultUncaughtExceptionHandler(previous);
        assertEquals(Collections.emptyList(), uncaught);
    }

    /**
     * Subscribes a TestObserver to the readiness check and waits until it completes or fails, so
     * callers can assert the emitted value.
     */
    private TestObserver<Boolean> check() {
        final TestObserver<Boolean> check = UpdateApkManager.getInstance().checkNewVersionReady().test();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return check.isTerminated();
            }
        });
        return check;
    }

    private NewVersionDialog waitForDialog() {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialog() != null;
            }
        });
        return dialog();
    }

    /**
     * Returns the first NewVersionDialog among the activity's fragments, or null if none is
     * attached.
     */
    private NewVersionDialog dialog() {
        FragmentActivity activity = mController.get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewVersionDialog) {
                return (NewVersionDialog) fragment;
            }
        }
        return null;
    }

    private static String text(NewVersionDialog dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    /**
     * Polls up to 200 times, 50 ms apart, which is about 10 seconds, idling the main looper each
     * time so posted callbacks run. The final assertTrue throws an Error, which is not a subclass
     * of Exception, so it passes through. Other failures of the condition are wrapped in an
     * AssertionError.
     */
    private static void waitFor(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 200 && !condition.call(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(condition.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(String name, String value) throws Exception {
        Field field = UpdateApkManager.class.getDeclaredField(name);
        field.setAccessible(true);
        // The null receiver works because the field is static; setAccessible lets the test write a
        // private field.
        field.set(null, value);
    }

    private static String sha1(byte[] data) {
        try {
            // %040x pads to 40 hex digits, so a digest that starts with a zero byte keeps its
            // leading zeros. Signum 1 keeps the number positive.
            return String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(data)));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
