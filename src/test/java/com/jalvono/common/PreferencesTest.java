package com.jalvono.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalvono.update.NewVersionInfo;
import com.jalvono.update.UpdateApplication;
import com.selvaRel.continuedialer.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 16: stored values come back, and unset ones give the defaults that the comments name.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void applicationPreferencesKeepTheirValuesAndDefaults() {
        BaseApplication app = BaseApplication.getInstance();
        assertEquals("adview", app.getAdvChannel());
        assertEquals("", app.getUpdateChannelTimeStamp());
        assertEquals(0, app.getWeeklyTimeStamp());
        assertTrue(app.isVersionReminded(null));
        assertFalse(app.isVersionReminded("2.0"));
        assertFalse(app.isStatementShowed() || app.hasADRemoveBought() || app.isAgreeProtocol());

        app.setAdvChannel("b");
        app.setRemindedVersion("2.0");
        app.setRewardsADTime(42);
        app.setStatementShowed();
        app.setHasADRemoveBought(true);
        app.setMonthlyTimeStamp("202612");
        assertEquals("b", app.getAdvChannel());
        assertTrue(app.isVersionReminded("2.0"));
        assertEquals(42, app.getRewardsADTime());
        assertTrue(app.isStatementShowed() && app.hasADRemoveBought());
        assertEquals("202612", app.getMonthlyTimeStamp());
    }

    @Test
    public void settingsKeepTheirValuesAndDefaults() {
        Settings settings = Settings.Instance();
        assertEquals("", settings.GetString("missing"));
        assertEquals(0, settings.GetLong("missing"));
        assertTrue(settings.isShowSplash());
        assertFalse(settings.isShowNetworkPhoneWarning());
        settings.PutString("s", "text");
        settings.PutLong("l", 5L);
        settings.setShowSplash(false);
        assertEquals("text", settings.GetString("s"));
        assertEquals(5L, settings.GetLong("l"));
        assertFalse(settings.isShowSplash());
    }

    @Test
    public void theDownloadedVersionIsKeptAsJson() {
        assertNull(UpdateApplication.getInstance().getNewVersionInfo());
        NewVersionInfo info = new NewVersionInfo();
        info.setVersion("2.0");
        info.setHash("abc");
        info.setMandatory(true);
        UpdateApplication.getInstance().setNewVersionInfo(info);
        NewVersionInfo stored = UpdateApplication.getInstance().getNewVersionInfo();
        assertEquals("2.0", stored.getVersion());
        assertEquals("abc", stored.getHash());
        assertTrue(stored.isMandatory());
    }
}
