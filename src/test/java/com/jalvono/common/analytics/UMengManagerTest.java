package com.jalvono.common.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Job 13: what each sender hands to the UMeng SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UMengManagerTest.ShadowMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class UMengManagerTest {
    static final List<String> sIds = new ArrayList<>();
    static final List<Map<String, String>> sMaps = new ArrayList<>();

    /**
     * Records what reaches the SDK's event calls.
     */
    @Implements(MobclickAgent.class)
    public static class ShadowMobclickAgent {
        @Implementation
        protected static void onEvent(Context context, String eventId, Map<String, String> map) {
            sIds.add(eventId);
            sMaps.add(map);
        }
    }

    @Before
    public void clear() {
        sIds.clear();
        sMaps.clear();
    }

    @Test
    public void sendersHandTheirEventAndPropertiesToTheSdk() {
        UMengManager.sendDialEventData("5", "3", "Checked", "NotChecked", "Checked", "Allowed", null);
        UMengManager.sendDialFinishedEventData(12);
        UMengManager.sendMainPageAdvErrorEventData(5, null);
        UMengManager.sendEvent("Share", "k", "v");

        assertEquals(UMengKeys.EVENT_ID_DIAL, sIds.get(0));
        assertEquals(7, sMaps.get(0).size());
        assertEquals("5", sMaps.get(0).get(UMengKeys.PROPERTY_PHONE_NUM_LENGTH));
        assertEquals("NotChecked", sMaps.get(0).get(UMengKeys.PROPERTY_DIAL_SPEAKER_SETTING_TYPE));
        assertEquals(UMengKeys.EVENT_ID_DIAL_FINISH, sIds.get(1));
        assertEquals("12", sMaps.get(1).get(UMengKeys.PROPERTY_DIAL_COUNT));
        assertEquals("5:null", sMaps.get(2).get(UMengKeys.PROPERTY_ERROR_ADV_TYPE));
        Map<String, String> share = new HashMap<>();
        share.put("k", "v");
        assertEquals(share, sMaps.get(3));
    }

    @Test
    public void emptyValuesSkipOrShrinkTheEvent() {
        UMengManager.sendAdViewAdvErrorEventData("");
        UMengManager.sendRecordFinishEventData("", "10");
        assertTrue(sIds.isEmpty());

        UMengManager.sendGoogleAdvErrorEventData(3001, "");
        assertEquals(UMengKeys.EVENT_ID_GOOGLE_ADVERTISEMRNT_ERROR, sIds.get(0));
        assertEquals("3001", sMaps.get(0).get(UMengKeys.PROPERTY_ERROR_TYPE));
        assertEquals(1, sMaps.get(0).size());
    }
}
