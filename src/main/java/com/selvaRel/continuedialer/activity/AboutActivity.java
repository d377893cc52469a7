package com.selvaRel.continuedialer.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jalvono.common.utils.AppUtils;
import com.selvaRel.supercrazydialer.R;

/**
 * Shows the app's name and its version name; the back arrow closes it.
 */
public class AboutActivity extends ToolbarActivity {

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentLayout(R.layout.activity_about);
		setBackArrow();
		TextView txtVersion = findViewById(R.id.txtVersion);
		txtVersion.setText(getString(R.string.about_version, AppUtils.getVersionName(this)));
	}
}
