/*
 * Defines the string vocabulary used when logging analytics events, plus one helper that formats
 * the device's current UTC offset. Some constants are field keys, such as DEVELOPER_ID and
 * SESSION_ID, which the SDK entry class puts into the object handed to the event manager's init.
 * Others are field values, such as CATEGORY_SESSION and ACTION_SESSION_START, which it passes to
 * logEvent. The prefixes CATEGORY_, ACTION_ and LABEL_ mostly mark values, while unprefixed names
 * mostly mark keys. The constants carry no behavior, so their string contents are what matters to
 * anything reading the logged data.
 */
package com.dorlebex.events;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * All members are static, so the class acts only as a holder that callers reference by name, and
 * nothing in it keeps state between calls.
 */
@SuppressWarnings("WeakerAccess")
public class EventParameters {

    public static final String TAG = "EventParameters";

    // General Parameters
    public static final String EVENT_TYPE = "EventType";
    /**
     * Callers go through these constants rather than repeating the literals, so renaming a
     * constant is harmless, but changing its string changes the key or value everywhere it is
     * used.
     */
    public static final String CATEGORY = "Category";
    public static final String ACTION = "Action";
    public static final String LABEL = "Label";
    public static final String DURATION = "Duration";
    public static final String STYLE_ID = "StyleId";
    public static final String CATEGORY_WEB_PLAYER = "Web Player";
    // Web Player Actions
    public static final String ACTION_EXTERNAL_LINK_VIEW = "Web External Link View";
    // Web Player Labels
    public static final String LABEL_WEB = "Web";
    public static final String LABEL_WEBSITE = "Website";
    public static final String LABEL_ROVIO = "Rovio";

    // Generic
    public static final String DORLEBEX_APP_PACKAGE_NAME = "PackageID";
    // Device Information Event Parameters
    public static final String USER_REFFERAL = "UserRefferal";
    /**
     * Device and app information keys use short literal forms such as "ScreenW" and "DeviceLang",
     * and this is the only place those spellings are defined.
     */
    public static final String TIME_ZONE = "TimeZone";
    public static final String DEVICE_LANGUAGE = "DeviceLang";
    public static final String ADVERTISER_ID = "AdvertiserID";
    public static final String SCREEN_TYPE = "ScreenType";
    public static final String OS_VERSION = "OsVersion";
    public static final String APP_ID = "AppID";
    public static final String OS_TYPE = "OsType";
    public static final String DEVELOPER_ID = "DeveloperID";
    public static final String LOG_TIME_UTC = "LogTimeUTC";
    public static final String APP_VERSION = "AppVersion";
    public static final String SDK_EXTENSION_TYPE = "ExtensionType";
    public static final String LOG_TIME_LOCAL = "LogTimeLocal";
    public static final String ACTUAL_SDK_VERSION = "SdkVersion";
    public static final String SESSION_ID = "SessionID";
    public static final String DEVICE_BRAND = "DeviceBrand";
    public static final String DEVICE_MODEL = "DeviceModel";
    public static final String DEVICE_TYPE = "DeviceType";
    public static final String DPI_FACTOR = "DpiFactor";
    public static final String SCREEN_WIDTH = "ScreenW";
    public static final String SCREEN_HEIGHT = "ScreenH";
    public static final String ITEM_ID = "ItemID";
    public static final String SCREEN_SIZE = "ScreenSize";
    public static final String WIDGET_TYPE = "WidgetType";
    public static final String EVENT_TYPE_DEVICE_INFO = "Device Info";
    // Session Actions
    public static final String ACTION_SESSION_START = "Session Start";
    public static final String ACTION_BUTTON_VIEW = "Button View";
    public static final String ACTION_CONVERSION = "Conversion";
    public static final String ACTION_OPEN_DIALOG = "Open Dialog";
    public static final String ACTION_CLOSE_DIALOG = "Close Dialog";
    public static final String ACTION_VIEW_DURATION = "View Duration";
    // Session Categories
    public static final String CATEGORY_SESSION = "Session";
    public static final String CATEGORY_ORGANIC_CONTENT = "Organic Content";
    public static final String CATEGORY_SPONSORED_CONTENT = "Sponsored Content";
    public static final String CATEGORY_SDK_BANNER = "SDK Banner";
    public static final String CATEGORY_MAXIMIZED_VIEW = "Maximized View";
    // Session Labels
    public static final String BANNER_VIEW = "Banner View";
    public static final String INTERSTITIAL_VIEW = "Interstitial View";
    public static final String PANEL_VIEW = "Panel View";
    public static final String FEED_VIEW = "Feed View";
    public static final String LABEL_VIDEO_UNIT_BUTTON_VIEW = "Video Unit Button View";
    public static final String LABEL_TOONS_TV_BUTTON_VIEW = "ToonsTV Button View";
    public static final String LABEL_PANEL_BUTTON_VIEW = "Panel Button View";
    public static final String LABEL_FEED_BUTTON_VIEW = "Feed Button View";
    //Session Open types
    public static final String AUTOMATIC_OPEN = "0";
    /**
     * Open types are the digit strings "0" and "1" rather than ints, so they are handled as text
     * like every other constant here.
     */
    public static final String MANUAL_OPEN = "1";
    // SDK Actions
    public static final String ACTION_SDK_INIT = "SDK Init";
    // SDK Events Categories
    public static final String CATEGORY_SDK = "SDK";
    // Widget View Actions
    public static final String ACTION_WIDGET_VIEW = "Widget View";
    public static final String LABEL_PANEL_VIEW_TYPE = "Panel Type";
    // Widget View lables
    public static final String LABEL_FLEXI_VIEW = "Flexi View";
    public static final String ACTION_FEED_ITEM_CLICK = "Feed Click";
    public static final String ACTION_SDK_ALREADY_INIT = "SDK Already Initiated";
    public static final String ITEM_INDEX = "ItemIndex";
    // Web View Categories
    public static final String CATEGORY_WEB_VIEW_ERROR = "WebView Error";
    // Video Player Categories
    public static final String CATEGORY_VIDEO_PLAYER = "Video Player";
    // Content General Categories
    public static final String CATEGORY_CONTENT_CLICK = "Content Click";
    //Promoted Video View Actions
    public static final String ACTION_VIDEO_VIEW = "Video Player View";
    // Promoted Message General Actions
    public static final String ACTION_GAME_VIEW = "Online Games Player View";
    public static final String LABEL_CONTENT_TYPE_GOOGLE_PLAY_APP = "Google Play App";
    // Website Actions
    public static final String ACTION_WEBSITE_VIEW = "Website View";
    // Web View Actions
    public static final String ACTION_HTML_VIEW = "Html View";
    // Html Labels
    public static final String LABEL_HTML = "Html";
    public static final String LABEL_ONLINE_GAME = "Online Games Player";
    public static final String LABEL_CONTENT_TYPE_ONLINE_GAME = "Online Game";
    public static final String LABEL_CONTENT_TYPE_URL = "URL";
    // Web View Labels
    public static final String LABEL_EXTERNAL_LINK = "Web External Link";
    public static final String LABEL_CONTENT_TYPE_EXTERNAL_URL = "External Url";
    public static final String CATEGORY_PARENTAL_LOCK = "Parental Lock";
    public static final String ACTION_PARENTAL_DIALOG_SHOW = "Dialog Show";
    public static final String LABEL_PARENTAL_LOCK_BUTTON = "Lock Button";
    public static final String ACTION_PARENTAL_CORRECT_PASSWORD = "Correct Password";
    public static final String ACTION_PROMOTED_APP_INSTALL_COMPLETE = "Install Completed";
    public static final String ACTION_PARENTAL_DIALOG_DISMISS = "Dialog Dismiss";
    // Parental dialog Actions
    public static final String ACTION_PARENTAL_INCORRECT_PASSWORD = "Incorrect Password";
    // Session Labels
    public static final String LABEL_EXIT_BUTTON = "Exit";
    // Promoted Message Impression Actions
    public static final String ACTION_IMPRESSION = "Impression";
    public static final String ACTION_CLICK = "Click";
    public static final String LABEL_CLOSE_BUTTON = "Close";
    // Generic Events Fields
    public static final String INT_FIELD = "intField";
    public static final String INT_FIELD_2 = "intField2";
    // Actions
    public static final String ACTION_IMPRESSION_SERVED = "Impression Served";
    // Promoted Labels
    public static final String LABEL_VIEW_OPEN_TYPE = "Open Type";

    /**
     * Returns the current timezone offset in whole hours, formatted as a sign followed by two digits.
     */
    public static String getCurrentTimezoneOffset() {

        // Worked example: at a UTC-5 offset the method returns "-05", at UTC+9 it returns "+09",
        // and at UTC it returns "+00".
        String offsetPrefix;

        TimeZone tz = TimeZone.getDefault();
        // The Calendar is used only to read the current instant, so the offset describes that
        // moment.
        Calendar cal = Calendar.getInstance(tz);
        // getOffset at a given instant includes any daylight saving shift in effect then, so the
        // result can differ between calls made on either side of a transition.
        int offsetMillis = tz.getOffset(cal.getTimeInMillis());

        // Integer division truncates before the sign is removed, so sub-hour parts are dropped:
        // +5:30 is 19,800,000 ms, which divides to 5 and formats as "05". Locale.US keeps the
        // digits ASCII whatever the default locale is.
        String offset = String.format(Locale.US, "%02d", Math.abs(offsetMillis / 3600000));
        // The sign is taken from the full millisecond value, so a -0:30 offset, which divides to
        // 0, still gets "-" and yields "-00".
        offsetPrefix = offsetMillis >= 0 ? "+" : "-";

        return offsetPrefix + offset;
    }


}
