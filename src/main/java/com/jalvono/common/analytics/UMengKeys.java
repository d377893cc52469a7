package com.jalvono.common.analytics;

/**
 * UMeng keys:
 * EVENT_ID_xxx is the key of event registered in UMeng
 * PROPERTY_xxx is the property of one event.
 * VALUE_xxx is the value of one property.
 */

public class UMengKeys {

    /*********EVENT_ID_xxx************/

    public final static String EVENT_ID_OPEN_SETTINGS = "Open_Settings";
    /**
     * These values are the event ids as registered in UMeng. Renaming a constant is harmless, but
     * changing its string starts a new event, and its data is split from earlier reports.
     */
    public final static String EVENT_ID_OPEN_ABOUT_LINK = "Open_About_Link";

    public final static String EVENT_ID_HOW_ADV_ERROR = "How_Page_Adv_Error";

    /**
     * Differs from EVENT_ID_OPEN_SETTINGS only by the trailing s, so UMeng counts the two as
     * separate events.
     */
    public final static String EVENT_ID_OPEN_SETTING = "Open_Setting";

    public final static String EVENT_ID_CHECK_FOR_UPDATE = "Check_for_Update";

    public final static String EVENT_ID_RECORD = "Record";

    /**
     * EVENT_ID_DIAL carries the settings at dial time; EVENT_ID_DIAL_FINISH carries only
     * PROPERTY_DIAL_COUNT.
     */
    public final static String EVENT_ID_DIAL = "Dial_Phone";
    public final static String EVENT_ID_DIAL_FINISH = "Dial_Finish";

    public final static String EVENT_ID_OPEN_MAIN_PAGE = "Open_Main_Page";
    public final static String EVENT_ID_OPEN_MAIN_ADV = "Open_Main_Page_Adv";
    public final static String EVENT_ID_LOAD_MAIN_ADV = "Load_Main_Page_Adv";
    public final static String EVENT_ID_MAIN_ADV_ERROR = "Main_Page_Adv_Error";

    public final static String EVENT_ID_OPEN_SPLASH_PAGE = "Open_Splash_Page";
    public final static String EVENT_ID_OPEN_SPLASH_ADV = "Open_Splash_Page_Adv";
    public final static String EVENT_ID_LOAD_SPLASH_ADV = "Load_Splash_Page_Adv";
    public final static String EVENT_ID_SPLASH_ADV_ERROR = "Splash_Page_Adv_Error";

    public final static String EVENT_ID_OPEN_HOW_PAGE = "Open_How_Page";
    public final static String EVENT_ID_OPEN_HOW_PAGE_ADV = "Open_How_Page_Adv";
    public final static String EVENT_ID_LOAD_HOW_ADV = "Load_How_Page_Adv";

    public final static String EVENT_ID_OPEN_PRIVACY = "Open_Privacy";
    public final static String EVENT_ID_OPEN_TERMS = "Open_Terms";

    public final static String EVENT_ID_SHARE = "Share";


    /**
     * Reward and ad-remove events use lower-case ids, unlike the page events above, and must keep
     * that exact case.
     */
    public final static String EVENT_ID_AD_REMOVE_CLICK = "ad_remove_click";
    public final static String EVENT_ID_REWARD_CLICK = "ad_rewards_click";
    public final static String EVENT_ID_REWARD_Error = "ad_rewards_error";
    public final static String EVENT_ID_REWARD_LOAD = "ad_rewards_load";

    public final static String EVENT_ID_REWARD_GOOGLE_LOAD = "ad_rewards_google_load";
    public final static String EVENT_ID_REWARD_GOOGLE_CLICK = "ad_rewards_google_click";
    public final static String EVENT_ID_REWARD_GOOGLE_Error = "ad_rewards_google_error";

    public final static String EVENT_ID_ADVIEW_ADVERTISEMRNT_ERROR = "adview_advertisement_error";
    /**
     * The spelling "tecent" in these values has to stay as written to match the ids already
     * collected.
     */
    public final static String EVENT_ID_TENCENT_ADVERTISEMRNT_ERROR = "tecent_advertisement_error";
    public final static String EVENT_ID_GOOGLE_ADVERTISEMRNT_ERROR = "google_advertisement_error";
    public final static String EVENT_ID_MIMO_ADVERTISEMRNT_ERROR = "mimo_advertisement_error";

    public final static String EVENT_ID_TENCENT_BANNER_ADVERTISEMRNT_ERROR = "tecent_banner_advertisement_error";
    public final static String EVENT_ID_TENCENT_INTERSTITIAL_ADVERTISEMRNT_ERROR = "tecent_interstitial_advertisement_error";
    public final static String EVENT_ID_TENCENT_NATIVE_ADVERTISEMRNT_ERROR = "tecent_native_advertisement_error";
    public final static String EVENT_ID_TENCENT_REWARD_ADVERTISEMRNT_ERROR = "tecent_reward_advertisement_error";
    public final static String EVENT_ID_TENCENT_SPLASH_ADVERTISEMRNT_ERROR = "tecent_splash_advertisement_error";

    public final static String EVENT_ID_GOOGLE_BANNER_ADVERTISEMRNT_ERROR = "google_banner_advertisement_error";
    public final static String EVENT_ID_GOOGLE_INTERSTITIAL_ADVERTISEMRNT_ERROR = "google_interstitial_advertisement_error";
    public final static String EVENT_ID_GOOGLE_NATIVE_ADVERTISEMRNT_ERROR = "google_native_advertisement_error";
    public final static String EVENT_ID_GOOGLE_REWARD_ADVERTISEMRNT_ERROR = "google_reward_advertisement_error";

    public final static String EVENT_ID_HW_BANNER_ADVERTISEMRNT_ERROR = "huawei_banner_advertisement_error";
    public final static String EVENT_ID_HW_INTERSTITIAL_ADVERTISEMRNT_ERROR = "huawei_interstitial_advertisement_error";
    public final static String EVENT_ID_HW_NATIVE_ADVERTISEMRNT_ERROR = "huawei_native_advertisement_error";
    public final static String EVENT_ID_HW_REWARD_ADVERTISEMRNT_ERROR = "huawei_reward_advertisement_error";
    public final static String EVENT_ID_HW_SPLASH_ADVERTISEMRNT_ERROR = "huawei_splash_advertisement_error";

    /**
     * Accept and refuse have separate event ids, and both also carry PROPERTY_UPDATE_STATE with
     * VALUE_UPDATE_ACCEPT or VALUE_UPDATE_REFUSE.
     */
    public final static String EVENT_ID_UPDATE_APK_ACCEPT = "update_apk";
    public final static String EVENT_ID_UPDATE_APK_REFUSE = "update_apk_refuse";

    public final static String EVENT_ID_MIRROR_DURATION_DETAIL = "mirror_duration_detail";
    public final static String EVENT_ID_PAYMENT_DETAIL = "payment_detail";

    /**
     * Sent by UMengManager.sendAdvProcessEventData with PROPERTY_ERROR_ADV_PROCESS_TYPE.
     */
    public final static String EVENT_ID_ADV_PROCESS_TYPE = "adv_process_type";

    /*********PROPERTY_xxx VALUE_xxx************/

    public final static String PROPERTY_OPEN_SETTING_TYPE = "Open_Setting_Type";


    public final static String PROPERTY_OPEN_ABOUT_LINK_TYPE = "Open_About_Link_Type";

    /**
     * Values for PROPERTY_OPEN_ABOUT_LINK_TYPE.
     */
    public final static String VALUE_ABOUT_TYPE_QQ = "QQ";
    public final static String VALUE_ABOUT_TYPE_LICENSE = "License";
    public final static String VALUE_ABOUT_TYPE_PRIVACY = "Privacy Statement";

    /**
     * Values for PROPERTY_OPEN_SETTING_TYPE.
     */
    public final static String VALUE_SETTINGS_TYPE_OPEN_ACTIVITY = "Open_Activity";
    public final static String VALUE_SETTINGS_TYPE_ABOUT = "About";
    public final static String VALUE_SETTINGS_TYPE_HELP = "Help";
    public final static String VALUE_SETTINGS_TYPE_Feedback = "Feedback";
    public final static String VALUE_SETTINGS_TYPE_SHARE_ME = "Share me";
    public final static String VALUE_SETTINGS_TYPE_RATE_ME = "Rate me";

    public final static String PROPERTY_RECORD_TIME_TYPE = "Record_Time_Type";
    public final static String PROPERTY_HOST_TYPE = "Host_Type";

    public final static String PROPERTY_DIAL_COUNT_INPUT_TYPE = "Dial_Count_Input_Type";
    public final static String PROPERTY_DIAL_COUNT_SETTING_TYPE = "Dial_Count_Setting_Type";
    /**
     * These share their strings with VALUE_CHECKED and VALUE_NOT_CHECKED, so only the property key
     * tells which setting a value belongs to.
     */
    public final static String VALUE_DIAL_COUNT_SETTING_TYPE_CHECKED = "Checked";
    public final static String VALUE_DIAL_COUNT_SETTING_TYPE_NOT_CHECKED = "NotChecked";

    public final static String PROPERTY_DIAL_SPEAKER_SETTING_TYPE = "Dial_Speaker_Setting_Type";
    public final static String VALUE_DIAL_SPEAKER__SETTING_TYPE_CHECKED = "Checked";
    public final static String VALUE_DIAL_SPEAKER__SETTING_TYPE_NOT_CHECKED = "NotChecked";

    public final static String PROPERTY_DIAL_CLEAR_LOG_SETTING_TYPE = "Dial_Clear_Log_Setting_Type";
    public final static String VALUE_DIAL_CLEAR_LOG__SETTING_TYPE_CHECKED = "Checked";
    public final static String VALUE_DIAL_CLEAR_LOG__SETTING_TYPE_NOT_CHECKED = "NotChecked";

    /**
     * The phone number length is sent as text, not as a number.
     */
    public final static String PROPERTY_PHONE_NUM_LENGTH = "Phone_Num_Length_Type";

    public final static String PROPERTY_DIAL_READ_PHONE_STATUS_TYPE = "Dial_Read_Phone_Status_Type";
    public final static String VALUE_PERMISSION_ALLOWED = "Allowed";
    public final static String VALUE_PERMISSION_NOT_ALLOWED="NotAllowed";

    public final static String PROPERTY_DIAL_WRITE_STORAGE_TYPE = "Dial_Write_Storage_Type";

    /**
     * UMengManager sends the error code here as decimal text, for example 3001 becomes "3001".
     */
    public final static String PROPERTY_ERROR_TYPE="Error_Type";
    public final static String PROPERTY_ERROR_MESSAGE_TYPE="Error_Message_Type";


    /**
     * Despite the name, this is the property key for every ad process event sent by UMengManager:
     * the generic one and the splash, main and how page ones.
     */
    public final static String PROPERTY_ERROR_ADV_PROCESS_TYPE = "Adv_Process_Type";
    /**
     * Holds code and message joined by a colon, for example code 5 and message "no fill" give
     * "5:no fill".
     */
    public final static String PROPERTY_ERROR_ADV_TYPE = "Adv_Error_Type";

    /**
     * Dial count sent as decimal text.
     */
    public final static String PROPERTY_DIAL_COUNT = "Dial_Count";

    public final static String PROPERTY_UPDATE_STATE = "Update_State";
    public final static String VALUE_UPDATE_ACCEPT = "Accept";
    public final static String VALUE_UPDATE_REFUSE ="Refuse";

    public final static String VALUE_CHECKED = "Checked";
    public final static String VALUE_NOT_CHECKED = "NotChecked";


    /**
     * These values follow the names of the ad callbacks they report.
     */
    public final static String VALUE_PROPERTY_ADV_PROCESS_TYPE_ERROR = "onADError";
    public final static String VALUE_PROPERTY_ADV_PROCESS_TYPE_DISMISSED = "onADDismissed";
    public final static String VALUE_PROPERTY_ADV_PROCESS_TYPE_PRESENT = "onADPresent";
    public final static String VALUE_PROPERTY_ADV_PROCESS_TYPE_CLICK = "onADClicked";
    public final static String VALUE_PROPERTY_ADV_PROCESS_TYPE_EXPOSURE = "onADExposure";

    public final static String PROPERTY_VERSION = "Version";
}
