package com.selvaRel.continuedialer.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvaRel.continuedialer.util.Constants;
import com.selvaRel.supercrazydialer.R;

/**
 * Shows the terms of use page; the back arrow closes it.
 */
@Route(path = "/app/TermsActivity")
public class TermsActivity extends ToolbarActivity {

	@Override
	protected void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		setContentLayout(R.layout.activity_web);
		setBackArrow();
		setTitle(getTitleRes());
		WebView webView = findViewById(R.id.webView);
		webView.loadUrl(getUrl());
	}

	protected int getTitleRes() {
		return R.string.term;
	}

	protected String getUrl() {
		return Constants.WEB_TERMS;
	}
}
