/*
 * Exercises the main screen, the redial service and call-log cleanup under Robolectric. Each test
 * registers CallLogProvider as the call log and subscribes this class to the default EventBus to
 * capture DialFinishedEvent. It then fills the main screen's fields, presses Start and builds
 * ContinueDialPhoneService from the intent that Start sent. Hang-ups are simulated by moving the
 * shadow TelephonyManager from OFFHOOK to IDLE. After each one, the test checks whether the
 * service started a new ACTION_CALL, and whether it finished, stopped itself and cleaned the log.
 * tearDown unregisters from the bus and destroys the service before the activity.
 */
package com.selvaRel.continuedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.jalvono.common.BaseApplication;
import com.jalvono.statement.activity.StatementActivity;
import com.selvaRel.continuedialer.activity.MainActivity;
import com.selvaRel.continuedialer.entity.DialerInfo;
import com.selvaRel.continuedialer.service.ContinueDialPhoneService;
import com.selvaRel.continuedialer.ui.ToggleItem;
import com.selvaRel.supercrazydialer.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Jobs 3, 4 and 5: the main screen, redialing through the service, and cleaning the call log.
 */
@RunWith(RobolectricTestRunner.class)
public class DialerTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> mController;
    private ServiceController<ContinueDialPhoneService> mService;
    /**
     * The last DialFinishedEvent received, or null when redialing never finished.
     */
    private Events.DialFinishedEvent mFinished;
    /**
     * Number of redials seen by hangUps; the first call placed at start is not counted.
     */
    private int mCalls;

    @Before
    public void setUp() {
        // Registered under the real call-log authority, so the app's queries and deletes reach the
        // in-memory table.
        Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus outlives the test, so this instance is removed before the next test
        // registers its own.
        EventBus.getDefault().unregister(this);
        if (mService != null) {
            mService.destroy();
        }
        if (mController != null) {
            mController.destroy();
        }
    }

    @Subscribe
    public void onDialFinished(Events.DialFinishedEvent event) {
        mFinished = event;
    }

    @Test
    public void consentScreenComesFirstUntilTheStatementWasShown() {
        // Without the statement flag, the main screen starts the consent screen and closes itself.
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(StatementActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mController.get().isFinishing());
    }

    @Test
    public void emptyNumberShowsTheMessageAndStartsNothing() {
        MainActivity activity = openMainScreen();
        activity.findViewById(R.id.btnStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mApp.getString(R.string.toast_empty_number), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(mApp).getNextStartedService());
    }

    @Test
    public void startHandsTheSettingsToTheServiceAndTheFinishStopsItAndCleansTheLog() {
        MainActivity activity = openMainScreen();
        addCall("10086", 0);
        addCall("10010", 0);
        // Start uses number 10086, 3 dials and 0 s interval, with the speaker and log-cleaning
        // toggles on. Continuous dial stays off, so IsContinueDial is false.
        Intent intent = start(activity, "10086", "3", "0", R.id.toggleSpeaker, R.id.toggleCleanCallLog);

        DialerInfo info = (DialerInfo) intent.getSerializableExtra("DialerInfo");
        assertEquals(ContinueDialPhoneService.class.getName(), intent.getComponent().getClassName());
        assertEquals("10086", info.PhoneNO);
        assertEquals(3, info.DialCount);
        assertEquals(0, info.Interval);
        assertTrue(info.IsOpenSound);
        assertFalse(info.IsContinueDial);
        // Start also makes the activity the application's current context.
        assertEquals(activity, DialerApplication.getInstance().getContext());

        // Finishing stops the service, and cleaning deletes only calls to 10086: 10086 falls to 0
        // while 10010 keeps its 1 entry.
        EventBus.getDefault().post(new Events.DialFinishedEvent(true, 3));
        assertEquals(ContinueDialPhoneService.class.getName(), shadowOf(mApp).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, countCalls("10086"));
        assertEquals(1, countCalls("10010"));
    }

    @Test
    public void redialsAtEachHangUpUntilTheCountIsReached() {
        // With a count of 3, the first call goes out at start, so three hang-ups give 2 redials.
        // The third hang-up then ends with count 3 and stops the service.
        MainActivity activity = startService("3", "0", false);
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
        hangUps(activity, 3);
        assertEquals(2, mCalls);
        assertEquals(3, mFinished.count);
        assertEquals(ContinueDialPhoneService.class.getName(), shadowOf(mApp).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void endlessRedialIgnoresTheCount() {
        // In endless mode the count of 1 is ignored: each of the 5 hang-ups redials and no finish
        // event arrives.
        MainActivity activity = startService("1", "0", true);
        hangUps(activity, 5);
        assertEquals(5, mCalls);
        assertNull(mFinished);
    }

    @Test
    public void aConnectedCallEndsRedialingAtTheNextHangUp() {
        MainActivity activity = startService("5", "0", false);
        // A logged call to the number with a duration of 12 s counts as answered, so the next
        // hang-up finishes with count 1 instead of redialing.
        addCall("10086", 12);
        hangUps(activity, 1);
        assertEquals(0, mCalls);
        assertEquals(1, mFinished.count);
    }

    @Test
    public void anUnreadableCallLogEndsRedialing() {
        MainActivity activity = startService("3", "0", false);
        // Swapping in a provider whose query throws SecurityException makes the next hang-up end
        // redialing.
        Robolectric.setupContentProvider(DeniedCallLogProvider.class, CallLog.AUTHORITY);
        hangUps(activity, 1);
        assertEquals(0, mCalls);
        assertEquals(1, mFinished.count);
    }

    @Test
    public void aSecondStartReplacesTheFirstListener() {
        MainActivity activity = startService("3", "0", false);
        // A second start command with start id 2 reuses the same intent. Exactly one call per
        // hang-up shows that the first listener no longer dials as well.
        mService.startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        hangUps(activity, 1);
        assertEquals(1, mCalls);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theNextCallWaitsTheInterval() {
        MainActivity activity = startService("3", "5", false);
        hangUps(activity, 1);
        assertEquals(0, mCalls);
        // The interval is in seconds: at 4 s nothing has been dialed, and the call appears once
        // the fifth second passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("tel:10086", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theSpeakerIsOnWhileRedialingAndOffAtTheEnd() {
        MainActivity activity = startService("1", "0", false);
        AudioManager audio = (AudioManager) mApp.getSystemService(Context.AUDIO_SERVICE);
        TelephonyManager phone = (TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE);
        // Speaker state is read once a call is off the hook.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertTrue(audio.isSpeakerphoneOn());
        hangUps(activity, 1);
        assertNotNull(mFinished);
        mService.destroy();
        // Cleared so that tearDown does not destroy the service a second time.
        mService = null;
        assertFalse(audio.isSpeakerphoneOn());
    }

    /**
     * A call log that the app may not read.
     */
    public static class DeniedCallLogProvider extends CallLogProvider {
        /**
         * A call log that refuses every query, as when READ_CALL_LOG is missing.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            throw new SecurityException("no READ_CALL_LOG");
        }
    }

    private MainActivity openMainScreen() {
        // Marking the statement as shown keeps MainActivity from handing over to the consent
        // screen.
        BaseApplication.getInstance().setStatementShowed();
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        return mController.get();
    }

    /**
     * Fills the number, count and interval fields and switches on each ToggleItem passed in. It
     * then presses Start and returns the service intent it sent, or null if nothing was started.
     */
    private Intent start(MainActivity activity, String number, String count, String interval, int... toggles) {
        ((EditText) activity.findViewById(R.id.edtPhoneNumber)).setText(number);
        ((EditText) activity.findViewById(R.id.edtDialCount)).setText(count);
        ((EditText) activity.findViewById(R.id.edtInterval)).setText(interval);
        for (int toggle : toggles) {
            ((ToggleItem) activity.findViewById(toggle)).setToggled(true);
        }
        activity.findViewById(R.id.btnStart).performClick();
        return shadowOf(mApp).getNextStartedService();
    }

    /**
     * Starts the redial service as Android would, with the intent that Start sends.
     */
    private MainActivity startService(String count, String interval, boolean endless) {
        MainActivity activity = openMainScreen();
        Intent intent = endless ? start(activity, "10086", count, interval, R.id.toggleSpeaker, R.id.toggleContinueDial)
                : start(activity, "10086", count, interval, R.id.toggleSpeaker);
        // Flags 0 and start id 1 stand for the first start. The idle after it lets the first call,
        // tel:10086, go out.
        mService = Robolectric.buildService(ContinueDialPhoneService.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Counts the calls placed again after the hang-ups.
     */
    private void hangUps(MainActivity activity, int times) {
        TelephonyManager phone = (TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE);
        // Clears earlier started activities, such as the call placed at start, so that only
        // redials are counted. Each cycle sets OFFHOOK then IDLE to mimic a call ending. idle()
        // runs only work that is due now, so a redial delayed by an interval is not counted here.
        shadowOf(activity).clearNextStartedActivities();
        for (int i = 0; i < times; i++) {
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
            shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
            shadowOf(Looper.getMainLooper()).idle();
            Intent call = shadowOf(activity).getNextStartedActivity();
            if (call != null) {
                assertEquals(Intent.ACTION_CALL, call.getAction());
                mCalls++;
            }
        }
    }

    private void addCall(String number, int duration) {
        // Stores an outgoing call dated now, with the given number and duration in seconds.
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, CallLog.Calls.OUTGOING_TYPE);
        values.put(CallLog.Calls.DURATION, duration);
        values.put(CallLog.Calls.DATE, System.currentTimeMillis());
        mApp.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    private int countCalls(String number) {
        // Counts the rows whose number equals the argument exactly; try-with-resources closes the
        // cursor.
        try (Cursor cursor = mApp.getContentResolver().query(CallLog.Calls.CONTENT_URI, null,
                CallLog.Calls.NUMBER + " = ?", new String[]{number}, null)) {
            return cursor.getCount();
        }
    }
}
