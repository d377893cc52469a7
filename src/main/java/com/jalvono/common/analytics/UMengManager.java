package com.jalvono.common.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.jalvono.common.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * UMengManager.
 * <p>
 * It would send data to UMeng when the API is called.
 */

public class UMengManager {

    /**
     * Forwards to MobclickAgent; call it alongside onPause from the same screen so UMeng can pair
     * the two.
     */
    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /**
     * Builds a fresh map on each call, so nothing is shared between events.
     */
    public static void sendEvent(String eventId, String key, String value) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(key, value);
        sendEvent(eventId, map);
    }

    /**
     * Every send reads BaseApplication.getInstance(), so a call made before the Application's
     * onCreate throws a NullPointerException.
     */
    private static void sendEvent(String eventId, HashMap map) {
        MobclickAgent.onEvent(BaseApplication.getInstance().getApplicationContext(), eventId, map);
    }

    private static void sendEventValue(String eventId, HashMap map, int value) {
        MobclickAgent.onEventValue(BaseApplication.getInstance().getApplicationContext(), eventId, map, value);
    }

    /******send event to UMeng*******/

    /**
     * Send an event to UMeng when one button is clicked to open a page.
     * <p>
     * The value of the property[PROPERTY_OPEN_SETTING_TYPE] is
     * [VALUE_SETTINGS_TYPE_xxx] defined in the
     * {@link UMengKeys}
     */
    public static void sendOpenSettingsEventData(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put(UMengKeys.PROPERTY_OPEN_SETTING_TYPE, type);
        sendEvent(UMengKeys.EVENT_ID_OPEN_SETTINGS, map);
    }

    public static void sendOpenAboutLinkEventData(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put(UMengKeys.PROPERTY_OPEN_ABOUT_LINK_TYPE, type);
        sendEvent(UMengKeys.EVENT_ID_OPEN_ABOUT_LINK, map);
    }

    public static void sendAdvProcessEventData(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put(UMengKeys.PROPERTY_ERROR_ADV_PROCESS_TYPE, type);
        sendEvent(UMengKeys.EVENT_ID_ADV_PROCESS_TYPE, map);

    }

    /**
     * The code is always sent; the message is added only when non-empty, so the event still goes
     * out with just the code.
     */
    public static void sendAdvErrorEventData(int code, String msg) {

        HashMap<String, String> map = new HashMap<>();
        map.put(UMengKeys.PROPERTY_ERROR_TYPE, code + "");

        if (!TextUtils.isEmpty(msg)) {
            map.put(UMengKeys.PROPERTY_ERROR_MESSAGE_TYPE, msg);
        }

        sendEvent(UMengKeys.EVENT_ID_TENCENT_ADVERTISEMRNT_ERROR, map);

    }

    public static void sendMimoAdvErrorEventData(int code, String msg) {

        HashMap<String, String> map = new HashMap<>();
        map.put(UMengKeys.PROPERTY_ERROR_TYPE, code + "");

        if (!TextUtils.isEmpty(msg)) {
            map.put(UMengKeys.PROPERTY_ERROR_MESSAGE_TYPE, msg);
        }

        sendEvent(UMengKeys.EVENT_ID_ADVIEW_ADVERTISEMRNT_ERROR, map);

    }

    /**
     * Unlike the code-based senders, nothing at all is sent when msg is empty.
     */
    public static void sendAdViewAdvErrorEventData(String msg) {

        HashMap<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(msg)) {
            map.put(UMengKeys.PROPERTY_ERROR_MESSAGE_TYPE, msg);
            sendEvent(UMengKeys.EVENT_ID_MIMO_ADVERTISEMRNT_ERROR, map);
        }

    }

    public static void sendTencentAdvErrorEventData(int code, String msg) {

        HashMap<String, String> map = new HashMap<>();
        map.put(UMengKeys.PROPERTY_ERROR_TYPE, code + "");

        if (!TextUtils.isEmpty(msg)) {
            map.put(UMengKeys.PROPERTY_ERROR_MESSAGE_TYPE, msg);
        }

        sendEvent(UMengKeys.EVENT_ID_TENCENT_ADVERTISEMRNT_ERROR, map);

    }

    public static void sendGoogleAdvErrorEventData(int code, String msg) {

        HashMap<String, String> map = new HashMap<>();
        map.put(UMengKeys.PROPERTY_ERROR_TYPE, code + "");

        if (!TextUtils.isEmpty(msg)) {
            map.put(UMengKeys.PROPERTY_ERROR_MESSAGE_TYPE, msg);
        }

        sendEvent(UMengKeys.EVENT_ID_GOOGLE_ADVERTISEMRNT_ERROR, map);

    }

    /**
     * Send a record event to UMeng; nothing is sent when the host is empty.
     */
    public static void sendRecordFinishEventData(String host, String time) {

        HashMap<String, String> map = new HashMap<>();

        if (!TextUtils.isEmpty(host)) {
            map.put(UMengKeys.PROPERTY_HOST_TYPE, host);
            // Time is put even when it is null or empty; only the host decides whether the event
            // goes out.
            map.put(UMengKeys.PROPERTY_RECORD_TIME_TYPE, time);
        } else {
            return;
        }
        sendEvent(UMengKeys.EVENT_ID_RECORD, map);
    }


    /**
     * All seven values are stored even when null, since HashMap accepts null values.
     */
    public static void sendDialEventData(String length,
                                         String countInput,
                                         String countSetting,
                                         String speakerSetting,
                                         String clearLog,
                                         String readPhoneStatus,
                                         String writeStorage) {

        HashMap<String, String> map = new HashMap<>();
        map.put(UMengKeys.PROPERTY_DIAL_CLEAR_LOG_SETTING_TYPE, clearLog);
        map.put(UMengKeys.PROPERTY_DIAL_COUNT_INPUT_TYPE, countInput);
        map.put(UMengKeys.PROPERTY_PHONE_NUM_LENGTH, length);
        map.put(UMengKeys.PROPERTY_DIAL_COUNT_SETTING_TYPE, countSetting);
        map.put(UMengKeys.PROPERTY_DIAL_SPEAKER_SETTING_TYPE, speakerSetting);
        map.put(UMengKeys.PROPERTY_DIAL_READ_PHONE_STATUS_TYPE, readPhoneStatus);
        map.put(UMengKeys.PROPERTY_DIAL_WRITE_STORAGE_TYPE, writeStorage);


        sendEvent(UMengKeys.EVENT_ID_DIAL, map);
    }

    /**
     * The splash, main and how page senders share one property key and differ only in event id.
     */
    public static void sendSplashAdvProcessEventData(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put(UMengKeys.PROPERTY_ERROR_ADV_PROCESS_TYPE, type);
        sendEvent(UMengKeys.EVENT_ID_OPEN_SPLASH_ADV, map);
    }

    public static void sendMainPageAdvProcessEventData(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put(UMengKeys.PROPERTY_ERROR_ADV_PROCESS_TYPE, type);
        sendEvent(UMengKeys.EVENT_ID_OPEN_MAIN_ADV, map);
    }

    public static void sendHowPageAdvProcessEventData(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put(UMengKeys.PROPERTY_ERROR_ADV_PROCESS_TYPE, type);
        sendEvent(UMengKeys.EVENT_ID_OPEN_HOW_PAGE_ADV, map);

    }

    /**
     * A null msg is still concatenated and gives "5:null" for code 5.
     */
    public static void sendMainPageAdvErrorEventData(int code, String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put(UMengKeys.PROPERTY_ERROR_ADV_TYPE, code + ":" + msg);
        sendEvent(UMengKeys.EVENT_ID_MAIN_ADV_ERROR, map);
    }

    public static void sendSplashPageAdvErrorEventData(int code, String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put(UMengKeys.PROPERTY_ERROR_ADV_TYPE, code + ":" + msg);
        sendEvent(UMengKeys.EVENT_ID_SPLASH_ADV_ERROR, map);
    }

    public static void sendHowPageAdvErrorEventData(int code, String msg) {
        HashMap<String, String> map = new HashMap<>();
        map.put(UMengKeys.PROPERTY_ERROR_ADV_TYPE, code + ":" + msg);
        sendEvent(UMengKeys.EVENT_ID_HOW_ADV_ERROR, map);
    }


    /**
     * Sent as text, for example 12 becomes "12".
     */
    public static void sendDialFinishedEventData(int count) {
        HashMap<String, String> map = new HashMap<>();
        map.put(UMengKeys.PROPERTY_DIAL_COUNT, count + "");
        sendEvent(UMengKeys.EVENT_ID_DIAL_FINISH, map);
    }

    public static void sendUpdateApkAcceptEventData(String type) {
        HashMap<String, String> map = new HashMap<>();
        // The state is always VALUE_UPDATE_ACCEPT, whatever type holds.
        map.put(UMengKeys.PROPERTY_UPDATE_STATE, UMengKeys.VALUE_UPDATE_ACCEPT);
        sendEvent(UMengKeys.EVENT_ID_UPDATE_APK_ACCEPT, map);
    }

    public static void sendUpdateApkRefuseEventData(String type) {
        HashMap<String, String> map = new HashMap<>();
        // The state is always VALUE_UPDATE_REFUSE, whatever type holds.
        map.put(UMengKeys.PROPERTY_UPDATE_STATE, UMengKeys.VALUE_UPDATE_REFUSE);
        sendEvent(UMengKeys.EVENT_ID_UPDATE_APK_REFUSE, map);
    }

    /**
     * Sends the event with no properties.
     */
    public static void sendEvent(String eventName) {
        MobclickAgent.onEvent(BaseApplication.getInstance().getApplicationContext(), eventName);
    }
}
