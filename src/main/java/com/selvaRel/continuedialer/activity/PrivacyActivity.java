package com.selvaRel.continuedialer.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvaRel.continuedialer.util.Constants;
import com.selvaRel.supercrazydialer.R;

/**
 * Shows the privacy policy page, as TermsActivity shows the terms.
 */
@Route(path = "/app/PrivacyActivity")
public class PrivacyActivity extends TermsActivity {

	@Override
	protected int getTitleRes() {
		return R.string.privacy_guide;
	}

	@Override
	protected String getUrl() {
		return Constants.WEB_PRIVACY;
	}
}
