/*
 * Screen base that puts a toolbar with its own title text and right-hand image above a content
 * container. getContentView names the layout, and initView finds the views and makes the toolbar
 * the action bar with the built-in title turned off, so titles appear only in the custom text
 * view. Callers then add their own layout with setContentLayout. The public methods set the
 * navigation icon, title, menu listener and right-image state, and each acts on whichever toolbar
 * mTitleBar holds.
 */
package com.selvaRel.continuedialer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalvono.adv.R;
import com.jalvono.common.activity.ActivityBase;

public class ToolbarActivity extends ActivityBase {

	private LinearLayout mContent;
	private TextView mTxtTitle;
	private Toolbar mTitleBar;
	private ImageView mImgRight;


	@Override
	protected int getContentView() {
		return com.selvaRel.supercrazydialer.R.layout.activity_toolbar;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setWindowStatusBarColor(this, R.color.colorPrimary);
		mTxtTitle = findViewById(com.selvaRel.supercrazydialer.R.id.txtTitle);
		mTitleBar = findViewById(com.selvaRel.supercrazydialer.R.id.toolbar);
		mContent = findViewById(R.id.content);
		mImgRight = findViewById(com.selvaRel.supercrazydialer.R.id.imgRight);
		setSupportActionBar(mTitleBar);
		// Without this the action bar would draw the activity label next to mTxtTitle.
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	/**
	 * 设置Toolbar，已包含了TitleText
	 */
	public void setToolBar(int resId) {

		// The old toolbar is hidden and replaced. mTxtTitle is not looked up again, so setTitle
		// still writes to the text view found in initView.
		hideToolbar();
		mTitleBar = findViewById(resId);
		setSupportActionBar(mTitleBar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

	}

	public void hideToolbar() {
		if (mTitleBar != null) {
			mTitleBar.setVisibility(View.GONE);
		}
	}

	public Toolbar getToolbar() {
		return mTitleBar;
	}

	public void setToolBarMenuOnclick(Toolbar.OnMenuItemClickListener listener) {
		mTitleBar.setOnMenuItemClickListener(listener);
	}

	/**
	 * 设置RightBack Button监听事件
	 */
	public void setBackArrow() {

		Drawable drawable = getResources().getDrawable(com.selvaRel.supercrazydialer.R.mipmap.arrow_right);
		getSupportActionBar().setHomeAsUpIndicator(drawable);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ToolbarActivity.this.finish();
			}
		});
	}

	public void setSetting() {
		Drawable drawable = getResources().getDrawable(com.selvaRel.supercrazydialer.R.mipmap.about);
		getSupportActionBar().setHomeAsUpIndicator(drawable);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mTitleBar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			startActivity(new Intent(ToolbarActivity.this,AboutActivity.class));
			}
		});
	}

	public void setAbout(Activity activity, View.OnClickListener onSendClickListener) {

		mImgRight.setVisibility(View.VISIBLE);
		mImgRight.setOnClickListener(onSendClickListener);
	}

	/**
	 * 激活Send背景
	 */
	public void setSendEnable(boolean enable) {
		int val;
		// 255 is fully opaque and 150 draws the image at about 59%, so a disabled send image looks
		// dimmed. setEnabled also stops its clicks.
		if (enable) {
			val = 255;
		} else {
			val = 150;
		}
		mImgRight.setImageAlpha(val);
		mImgRight.setEnabled(enable);
	}

	/**
	 * 传递layout
	 */
	public void setContentLayout(int id) {

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(id, null);

		// The view was inflated without a parent, so params are given here.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Each call adds one more child, and earlier ones stay in the container.
		mContent.addView(view, params);

	}

	/**
	 * 设置标题
	 */
	public void setTitle(String title) {
		// A null or empty title leaves the current text as it is.
		if (!TextUtils.isEmpty(title)) {
			mTxtTitle.setText(title);
		}
	}

	/**
	 * Overrides the Activity method, so string-resource titles also go to mTxtTitle instead of the
	 * window title. Unlike the String version, this one has no empty check.
	 */
	@Override
	public void setTitle(int title) {
		mTxtTitle.setText(title);
	}

}
