package com.jalvono.statement.activity;

import android.Manifest;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvono.common.BaseApplication;
import com.jalvono.common.activity.ActivityBase;
import com.jalvono.statement.R;
import com.alibaba.android.arouter.launcher.ARouter;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Shows the privacy statement screen that the user must accept or leave. initView lays the window
 * under a transparent status bar, binds the views and turns two phrases of the statement text into
 * links that route to the terms and privacy screens. Agreeing requests phone and call-log
 * permissions, records that the statement was shown, then opens the main screen. Exiting finishes
 * the screen and ends the process. Back presses are ignored, so only the two buttons leave the
 * screen.
 */
public class StatementActivity extends ActivityBase {

    private TextView mTxtStatement;
    private Button mBtnAgree;
    private TextView mBtnExit;

    @Override
    protected int getContentView() {
        return R.layout.activity_statement;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The flags let content draw behind the status bar, which the next call makes transparent.
        // setStatusBarColor needs API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        mTxtStatement = findViewById(R.id.txtStatement);
        mBtnAgree = findViewById(R.id.btnAgree);
        mBtnExit = findViewById(R.id.btnExit);

        setPrivacyPolicy();
    }

    @Override
    protected void initViewListener() {
        mBtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes only this screen; System.exit(0) then ends the whole process.
                finish();
                System.exit(0);
            }
        });
        mBtnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlePermission();
                // Runs right after the permission request is started, not after it answers,
                // because the result arrives asynchronously. The flag is set whatever the user
                // grants.
                BaseApplication.getInstance().setStatementShowed();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void process() {

    }

    /**
     * Left empty so Back cannot dismiss the statement without a choice.
     */
    @Override
    public void onBackPressed() {

    }

    private void setPrivacyPolicy() {
        // Each Link is found by its string resource's text inside mTxtStatement, so that phrase
        // has to appear verbatim in the statement for the link to be made.
        Link linkTerm = new Link(getString(R.string.term))
                .setTextColor(Color.parseColor("#0099FF"))
                .setHighlightAlpha(0.4f)
                .setBold(false)
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        ARouter.getInstance().build("/app/TermsActivity").navigation();
                    }
                });

        Link linkPolicy = new Link(getString(R.string.privacy_guide))
                .setTextColor(Color.parseColor("#0099FF"))
                .setHighlightAlpha(0.4f)
                .setBold(false)
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        ARouter.getInstance().build("/app/PrivacyActivity").navigation();
                    }
                });

        LinkBuilder.on(mTxtStatement).addLink(linkTerm).addLink(linkPolicy).build();
    }

    private void handlePermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.setLogging(true);
        rxPermission.request(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CALL_LOG)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        ARouter.getInstance().build("/app/MainActivity").navigation();
                        finish();
                    }
                });
    }
}
