/*
 * Checks that starting the app under Robolectric sets up its application: the singleton points at
 * the running instance, the update module has a context, the settings store round-trips an int,
 * and a debug log file exists.
 */
package com.selvaRel.continuedialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalvono.update.UpdateApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DialerApplicationTest {

    @Test
    public void startSetsUpTheApplication() {
        DialerApplication app = (DialerApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, DialerApplication.getInstance());
        assertNotNull(UpdateApplication.getInstance().getContext());
        // Writing 7 and reading it back through the Settings singleton shows the store is ready
        // right after start.
        Settings.Instance().PutInt("key", 7);
        assertEquals(7, Settings.Instance().GetInt("key"));
        // Logs go to the external cache when there is one, otherwise to the internal cache. At
        // least one file there must end in "_debug.txt".
        File[] logs = new File(app.getExternalCacheDir() != null ? app.getExternalCacheDir() : app.getCacheDir(), "log").listFiles();
        assertTrue(logs != null && logs.length > 0 && logs[0].getName().endsWith("_debug.txt"));
    }
}
