package com.selvaRel.continuedialer.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalvono.common.BaseApplication;
import com.jalvono.common.analytics.UMengKeys;
import com.jalvono.common.analytics.UMengManager;
import com.jalvono.common.schedule.ScheduleManager;
import com.jalvono.common.utils.ToastUtil;
import com.jalvono.statement.activity.StatementActivity;
import com.jalvono.update.NewVersionTask;
import com.selvaRel.continuedialer.DialerApplication;
import com.selvaRel.continuedialer.DialerManager;
import com.selvaRel.continuedialer.Events;
import com.selvaRel.continuedialer.entity.DialerInfo;
import com.selvaRel.continuedialer.service.ContinueDialPhoneService;
import com.selvaRel.continuedialer.ui.ToggleItem;
import com.selvaRel.supercrazydialer.R;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: takes the number and the dial settings, starts ContinueDialPhoneService and stops
 * it again when DialFinishedEvent arrives. Until the statement was shown it hands over to the
 * consent screen.
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends ToolbarActivity {
	private Logger log4j = Logger.getLogger(MainActivity.class);

	private EditText mEdtPhoneNumber;
	private EditText mEdtDialCount;
	private EditText mEdtInterval;
	private ToggleItem mToggleSpeaker;
	private ToggleItem mToggleContinueDial;
	private ToggleItem mToggleCleanCallLog;

	private DialerInfo mDialerInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!BaseApplication.getInstance().isStatementShowed()) {
			startActivity(new Intent(this, StatementActivity.class));
			finish();
			return;
		}
		EventBus.getDefault().register(this);
		ScheduleManager.getInstance().addDaily(new NewVersionTask(getSupportFragmentManager()));
		ScheduleManager.getInstance().doSchedule();
	}

	@Override
	protected void onDestroy() {
		// The scheduled tasks hold this screen's fragment manager.
		ScheduleManager.getInstance().clear();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentLayout(R.layout.activity_main);
		setTitle(R.string.app_name);
		setSetting();
		mEdtPhoneNumber = findViewById(R.id.edtPhoneNumber);
		mEdtDialCount = findViewById(R.id.edtDialCount);
		mEdtInterval = findViewById(R.id.edtInterval);
		mToggleSpeaker = findViewById(R.id.toggleSpeaker);
		mToggleContinueDial = findViewById(R.id.toggleContinueDial);
		mToggleCleanCallLog = findViewById(R.id.toggleCleanCallLog);
	}

	@Override
	protected void initViewListener() {
		findViewById(R.id.btnStart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startDial();
			}
		});
	}

	private void startDial() {
		String number = mEdtPhoneNumber.getText().toString().trim();
		if (TextUtils.isEmpty(number)) {
			ToastUtil.getInstance().showShortToast(R.string.toast_empty_number);
			return;
		}
		mDialerInfo = new DialerInfo();
		mDialerInfo.PhoneNO = number;
		mDialerInfo.DialCount = getNumber(mEdtDialCount);
		mDialerInfo.Interval = getNumber(mEdtInterval);
		mDialerInfo.IsOpenSound = mToggleSpeaker.isToggled();
		mDialerInfo.IsContinueDial = mToggleContinueDial.isToggled();
		log4j.info("start dial, number:" + number + " count:" + mDialerInfo.DialCount);

		// ContinueDialer places each call from this activity.
		DialerApplication.getInstance().setMainActivity(this);
		Intent intent = new Intent(this, ContinueDialPhoneService.class);
		intent.putExtra("DialerInfo", mDialerInfo);
		startService(intent);

		UMengManager.sendDialEventData(String.valueOf(number.length()),
				mEdtDialCount.getText().toString(),
				mDialerInfo.IsContinueDial ? UMengKeys.VALUE_DIAL_COUNT_SETTING_TYPE_CHECKED : UMengKeys.VALUE_DIAL_COUNT_SETTING_TYPE_NOT_CHECKED,
				mDialerInfo.IsOpenSound ? UMengKeys.VALUE_DIAL_SPEAKER__SETTING_TYPE_CHECKED : UMengKeys.VALUE_DIAL_SPEAKER__SETTING_TYPE_NOT_CHECKED,
				mToggleCleanCallLog.isToggled() ? UMengKeys.VALUE_DIAL_CLEAR_LOG__SETTING_TYPE_CHECKED : UMengKeys.VALUE_DIAL_CLEAR_LOG__SETTING_TYPE_NOT_CHECKED,
				permission(Manifest.permission.READ_PHONE_STATE),
				permission(Manifest.permission.WRITE_EXTERNAL_STORAGE));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDialFinished(Events.DialFinishedEvent event) {
		log4j.info("dial finished, count:" + event.count);
		stopService(new Intent(this, ContinueDialPhoneService.class));
		UMengManager.sendDialFinishedEventData(event.count);
		if (mToggleCleanCallLog.isToggled() && mDialerInfo != null) {
			DialerManager.Instance().CleanCallLogs(this, mDialerInfo.PhoneNO);
		}
	}

	private String permission(String permission) {
		return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
				? UMengKeys.VALUE_PERMISSION_ALLOWED : UMengKeys.VALUE_PERMISSION_NOT_ALLOWED;
	}

	/**
	 * An empty or unreadable field counts as 0.
	 */
	private static int getNumber(EditText editText) {
		try {
			return Integer.parseInt(editText.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
