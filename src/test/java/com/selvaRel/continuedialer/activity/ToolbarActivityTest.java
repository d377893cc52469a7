package com.selvaRel.continuedialer.activity;

import static com.jalvono.statement.StatementActivityTest.navigationButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.jalvono.common.BaseApplication;
import com.selvaRel.continuedialer.ui.ToggleItem;
import com.selvaRel.supercrazydialer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 6, 7 and 9: the toolbar screens, the About screen and the settings row.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolbarActivityTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void theSettingsIconOpensAboutWhoseArrowClosesIt() {
        BaseApplication.getInstance().setStatementShowed();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(mApp.getString(R.string.app_name), ((TextView) main.findViewById(R.id.txtTitle)).getText().toString());
        navigationButton(main.getToolbar()).performClick();

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Version 1.0.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.txtAppName).getVisibility());
        navigationButton(about.getToolbar()).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void theRightImageShowsRunsItsListenerAndDimsWhenDisabled() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ImageView right = about.findViewById(R.id.imgRight);
        assertEquals(View.GONE, right.getVisibility());
        final List<View> clicks = new ArrayList<>();
        about.setAbout(about, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add(v);
            }
        });
        assertEquals(View.VISIBLE, right.getVisibility());
        right.performClick();
        assertEquals(1, clicks.size());

        about.setSendEnable(false);
        assertEquals(150, right.getImageAlpha());
        assertFalse(right.isEnabled());
        about.setSendEnable(true);
        assertEquals(255, right.getImageAlpha());
        assertTrue(right.isEnabled());
    }

    @Test
    public void menuClicksAndTitlesGoToTheCurrentToolbar() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.setTitle("");
        about.setTitle(R.string.term);
        about.setTitle((String) null);
        assertEquals(mApp.getString(R.string.term), ((TextView) about.findViewById(R.id.txtTitle)).getText().toString());

        final List<MenuItem> clicked = new ArrayList<>();
        about.setToolBarMenuOnclick(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return clicked.add(item);
            }
        });
        MenuItem item = about.getToolbar().getMenu().add(0, 7, 0, "x");
        about.getToolbar().getMenu().performIdentifierAction(7, 0);
        assertEquals(item, clicked.get(0));

        about.setToolBar(R.id.toolbar);
        assertEquals(View.GONE, about.getToolbar().getVisibility());
    }

    @Test
    public void theRowShowsItsAttributesAndReportsToggles() {
        ToggleItem item = new ToggleItem(mApp, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleText, "Speaker")
                .addAttribute(R.attr.hintText, "on call")
                .addAttribute(R.attr.toggled, "true")
                .addAttribute(R.attr.switchVisible, "true")
                .addAttribute(R.attr.showArrow, "false")
                .build());
        TextView title = item.findViewById(R.id.txtTitle);
        SwitchCompat toggle = item.findViewById(R.id.switchEnable);
        assertEquals("Speaker", title.getText().toString());
        assertEquals("on call", ((TextView) item.findViewById(R.id.txtHint)).getText().toString());
        assertEquals(View.GONE, item.findViewById(R.id.txtSubTitle).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.imgTitleIcon).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.imgDirectArrow).getVisibility());
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertTrue(item.isToggled());

        final List<Boolean> states = new ArrayList<>();
        item.setOnToggleListener(new ToggleItem.OnToggleListener() {
            @Override
            public void onToggle(ToggleItem row, boolean toggled) {
                states.add(toggled);
            }
        });
        toggle.performClick();
        assertEquals(false, states.get(0));

        item.setEnabled(false);
        assertFalse(toggle.isEnabled());
        assertFalse(title.isEnabled());
    }
}
