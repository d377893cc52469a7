/*
 * Drives the consent screen under Robolectric and checks where each action leads. Agreeing opens
 * the main screen both when the two phone permissions were granted beforehand and when they are
 * refused in the request. Back keeps the screen open, and the terms and privacy links open pages
 * that load the expected web addresses. Each test builds a fresh activity through setup(), acts on
 * its views, idles the main looper, and then reads the next started activity from the application
 * shadow. The router is set up again before every test, against the application of that test.
 */
package com.jalvono.statement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvono.common.BaseApplication;
import com.jalvono.statement.activity.StatementActivity;
import com.selvaRel.continuedialer.activity.MainActivity;
import com.selvaRel.continuedialer.activity.PrivacyActivity;
import com.selvaRel.continuedialer.activity.TermsActivity;
import com.selvaRel.continuedialer.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Jobs 2 and 8: the consent screen and the two pages that its links open.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementActivityTest {
    /**
     * Robolectric's application for this test; its shadow grants permissions and records every
     * activity the screens start.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void initRouter() {
        // Debug mode is switched on before init, and destroy clears any router left by an earlier
        // test, so init binds the router to this test's application.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(mApp);
    }

    @Test
    public void agreeWithThePermissionsGrantedOpensTheMainScreen() {
        // Both permissions the agree button deals with are granted before the activity exists, so
        // the click alone is expected to lead on to the main screen.
        shadowOf(mApp).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG);
        StatementActivity activity = Robolectric.buildActivity(StatementActivity.class).setup().get();
        activity.findViewById(R.id.btnAgree).performClick();
        assertMainScreenOpened(activity);
    }

    @Test
    public void agreeWithThePermissionsRefusedStillOpensTheMainScreen() {
        StatementActivity activity = Robolectric.buildActivity(StatementActivity.class).setup().get();
        activity.findViewById(R.id.btnAgree).performClick();
        // With nothing granted, the click asks for the two permissions, and the screen must still
        // be open while the answer is pending.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestedPermissions.length);
        assertFalse(activity.isFinishing());
        // Answering the pending request with two denials stands in for the user refusing both in
        // the system dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertMainScreenOpened(activity);
    }

    @Test
    public void backLeavesTheConsentScreenOpen() {
        StatementActivity activity = Robolectric.buildActivity(StatementActivity.class).setup().get();
        // Back on the consent screen must not close it, so the user cannot skip agreeing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theLinksOpenTheTermsAndThePrivacyPages() {
        StatementActivity activity = Robolectric.buildActivity(StatementActivity.class).setup().get();
        // The intent started by the terms link is used to build the terms page, which must load
        // Constants.WEB_TERMS into its web view.
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, clickLink(activity, R.string.term)).setup().get();
        assertEquals(Constants.WEB_TERMS, shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());

        Intent intent = clickLink(activity, R.string.privacy_guide);
        assertEquals(PrivacyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals(Constants.WEB_PRIVACY, shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(privacy.getString(R.string.privacy_guide), ((TextView) privacy.findViewById(R.id.txtTitle)).getText().toString());
        // The toolbar's navigation button is expected to close the privacy page.
        navigationButton(privacy.findViewById(R.id.toolbar)).performClick();
        assertTrue(privacy.isFinishing());
    }

    /**
     * The navigation button of a toolbar: the back arrow or the settings icon.
     */
    public static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    /**
     * Finds the link text, taken from the given string resource, inside the statement text. It
     * takes the ClickableSpan over the first character of that text and requires exactly one span
     * there. Then it clicks the span, idles the main looper so that posted work runs, and returns
     * the activity the click started.
     */
    private Intent clickLink(StatementActivity activity, int text) {
        TextView statement = activity.findViewById(R.id.txtStatement);
        Spanned spanned = (Spanned) statement.getText();
        int start = spanned.toString().indexOf(activity.getString(text));
        ClickableSpan[] spans = spanned.getSpans(start, start + 1, ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(statement);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(mApp).getNextStartedActivity();
    }

    /**
     * Idles first so that the hand-over can finish. Then it checks three results: the statement is
     * marked as shown, MainActivity was started, and the consent screen is closing.
     */
    private void assertMainScreenOpened(StatementActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(BaseApplication.getInstance().isStatementShowed());
        assertEquals(MainActivity.class.getName(), shadowOf(mApp).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
