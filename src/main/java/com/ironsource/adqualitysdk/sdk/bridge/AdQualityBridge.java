/*
 * Serves bridge calls by reading positional arguments from a List, pulling values from the
 * BridgeCall, the settings manager, the app info provider and the activity tracker, or by creating
 * new empty data objects. registerListener wraps a caller's Function in a CallbackAdapter on the
 * call, and notifyListeners pushes a named event with its argument list onto the listener
 * registry's event queue. Most methods also step the shared static counters index and lastIndex by
 * a constant modulo 128, and several branch on the parity of the new value. decodeString rebuilds
 * text from coded input for logEvent.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.IronSourceAdQuality;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONObject;

// index and lastIndex are parity counters that guard the throwing branches below.
public final class AdQualityBridge extends BaseFunction {
    /**
     * Subtracted from each looked-up table entry to give the output character.
     */
    private static int charOffset = 36;
    /**
     * useByteInput is tested first, so while it is true the byte text path runs and the char and
     * int inputs are ignored; useCharInput then chooses chars over the int array.
     */
    private static boolean useCharInput = true;
    private static boolean useByteInput = true;
    private static int lastIndex;
    private static int index = 1;
    private static char[] charTable = {};

    // Maps each input code, read back to front, through the character table.
    private static String decodeString(String chars, int[] codes, int shift, String byteText) throws UnsupportedEncodingException {
        // ISO-8859-1 maps each char up to 255 to one byte, but Java bytes are signed, so chars
        // above 127 become negative values before the shift is added.
        byte[] bytes = byteText != null ? byteText.getBytes("ISO-8859-1") : null;
        char[] input = chars != null ? chars.toCharArray() : null;
        String result;
        // The cursor and length live in static DecoderState fields, so decodes are serialized here
        // to keep concurrent calls from moving each other's position.
        synchronized (DecoderState.lock) {
            char[] table = charTable;
            int offset = charOffset;
            if (useByteInput) {
                // byteText must be non-null on this path; the null guard above only covers the
                // conversion.
                char[] output = new char[DecoderState.length = bytes.length];
                DecoderState.position = 0;
                while (DecoderState.position < DecoderState.length) {
                    int position = DecoderState.position;
                    // Output slot p reads input element length-1-p, so the text comes out
                    // reversed: with three bytes, output[0] comes from bytes[2]. This path adds
                    // the shift, while the other two subtract it.
                    output[position] = (char) (table[bytes[DecoderState.length - 1 - position] + shift] - offset);
                    DecoderState.position = position + 1;
                }
                return new String(output);
            }
            if (useCharInput) {
                char[] output = new char[DecoderState.length = input.length];
                DecoderState.position = 0;
                while (DecoderState.position < DecoderState.length) {
                    int position = DecoderState.position;
                    output[position] = (char) (table[input[DecoderState.length - 1 - position] - shift] - offset);
                    DecoderState.position = position + 1;
                }
                return new String(output);
            }
            // Reached only when both flags are false, so codes must then be non-null.
            char[] output = new char[DecoderState.length = codes.length];
            DecoderState.position = 0;
            while (DecoderState.position < DecoderState.length) {
                int position = DecoderState.position;
                output[position] = (char) (table[codes[DecoderState.length - 1 - position] - shift] - offset);
                DecoderState.position = position + 1;
            }
            result = new String(output);
        }
        return result;
    }

    /**
     * A callback is installed only when argument 0 is a Function; later invokes on the call then
     * run that function with this listener and the call. The method always returns null.
     */
    public final Object registerListener(BridgeCall call, List<Object> params, Listener listener) {
        Function function = getArg(params, 0, Function.class);
        if (function != null) {
            call.setCallback(new CallbackAdapter(function, listener, call));
            index = (lastIndex + 107) % 128;
        }
        index = (lastIndex + 87) % 128;
        return null;
    }

    public final Object notifyListeners(List<Object> params) {
        int a = (index + 55) % 128;
        lastIndex = a;
        String eventName;
        List eventArgs;
        EventQueue queue;
        // Parity decides argument order. With index 9, a = (9+55)%128 = 64, which is even, so the
        // name comes from params[0] and the list from params[1]; with index 10, a = 65, which is
        // odd, and the two swap.
        if (a % 2 != 0) {
            eventName = getArg(params, 1, String.class);
            eventArgs = getListArg(params, 0);
            queue = ListenerRegistry.getInstance().getEventQueue();
            // With no event queue the event is dropped and null is returned.
            if (queue == null) {
                return null;
            }
        } else {
            eventName = getArg(params, 0, String.class);
            eventArgs = getListArg(params, 1);
            queue = ListenerRegistry.getInstance().getEventQueue();
            if (queue == null) {
                return null;
            }
        }
        queue.enqueue(eventName, eventArgs);
        index = (lastIndex + 25) % 128;
        return null;
    }

    public static String getAdTypeName(List<Object> adType) {
        lastIndex = (index + 117) % 128;
        // Argument 0 must be an Integer accepted by fromInt; the enum name is lowercased with the
        // default locale, so a constant FOO_BAR becomes foo_bar.
        return ISAdQualityAdType.fromInt(getArg(adType, 0, Integer.class).intValue()).name().toLowerCase();
    }

    public static Object getContext(BridgeCall bridgeCall) {
        index = (lastIndex + 121) % 128;
        // Returned as Object, so callers receive the call's Android Context untyped.
        Context context = bridgeCall.getContext();
        index = (lastIndex + 71) % 128;
        return context;
    }

    public static long getCurrentTime() {
        lastIndex = (index + 109) % 128;
        long now = TimeUtils.getNow();
        lastIndex = (index + 53) % 128;
        return now;
    }

    public static String getSdkVersion() {
        int a = (lastIndex + 81) % 128;
        index = a;
        if (a % 2 == 0) {
            IronSourceAdQuality.getSDKVersion();
            throw null;
        }
        String sdkVersion = IronSourceAdQuality.getSDKVersion();
        int b = (lastIndex + 81) % 128;
        index = b;
        if (b % 2 == 0) {
            throw null;
        }
        return sdkVersion;
    }

    public static JSONObject getJsonParams(BridgeCall call) {
        lastIndex = (index + 79) % 128;
        JSONObject jsonParams = call.getJsonParams();
        int a = (index + 75) % 128;
        lastIndex = a;
        if (a % 2 != 0) {
            throw null;
        }
        return jsonParams;
    }

    public static Object getParams(BridgeCall call) {
        lastIndex = (index + 125) % 128;
        CallParams params = call.getParams();
        int a = (index + 79) % 128;
        lastIndex = a;
        if (a % 2 != 0) {
            throw null;
        }
        return params;
    }

    public static String getValue(BridgeCall call) {
        int a = (lastIndex + 3) % 128;
        index = a;
        CallParams params = call.getParams();
        if (a % 2 == 0) {
            params.getValue();
            throw null;
        }
        String value = params.getValue();
        int b = (index + 93) % 128;
        lastIndex = b;
        if (b % 2 == 0) {
            return value;
        }
        int crash = 73 / 0;
        return value;
    }

    public static String getName(BridgeCall call) {
        lastIndex = (index + 55) % 128;
        String name = call.getParams().getName();
        index = (lastIndex + 65) % 128;
        return name;
    }

    public static String getEventName(BridgeCall call) {
        index = (lastIndex + 51) % 128;
        String eventName = call.getParams().getEventName();
        lastIndex = (index + 61) % 128;
        return eventName;
    }

    public static String getAdUnit(BridgeCall call) {
        lastIndex = (index + 125) % 128;
        String adUnit = call.getParams().getAdUnitName();
        int a = (lastIndex + 121) % 128;
        index = a;
        if (a % 2 == 0) {
            throw null;
        }
        return adUnit;
    }

    public static String getPlacement(BridgeCall call) {
        lastIndex = (index + 59) % 128;
        String placement = call.getPlacementInfo().getPlacementName();
        index = (lastIndex + 17) % 128;
        return placement;
    }

    public static RequestData createRequest() {
        // Each create method returns a fresh empty object per call, so callers never share an
        // instance.
        RequestData request = new RequestData();
        int a = (index + 25) % 128;
        lastIndex = a;
        if (a % 2 != 0) {
            throw null;
        }
        return request;
    }

    public static EventData createEvent() {
        EventData event = new EventData();
        index = (lastIndex + 109) % 128;
        return event;
    }

    public static RecordData createRecord() {
        RecordData record = new RecordData();
        lastIndex = (index + 3) % 128;
        return record;
    }

    public static StateData createState() {
        StateData state = new StateData();
        lastIndex = (index + 107) % 128;
        return state;
    }

    public static JSONObject getSettingsJson() {
        int a = (lastIndex + 9) % 128;
        index = a;
        if (a % 2 == 0) {
            Settings settings = getSettings();
            JsonUtils.buildSettingsJson(settings.getAppKey(), settings.getUserId(), settings.getTimeout(), settings.getRegion());
            throw null;
        }
        Settings settings = getSettings();
        // Combines four settings fields: the app key, user id, timeout and region.
        JSONObject settingsJson = JsonUtils.buildSettingsJson(settings.getAppKey(), settings.getUserId(), settings.getTimeout(), settings.getRegion());
        int b = (lastIndex + 21) % 128;
        index = b;
        if (b % 2 != 0) {
            return settingsJson;
        }
        int crash = 24 / 0;
        return settingsJson;
    }

    public static JSONObject getConfigJson() {
        index = (lastIndex + 13) % 128;
        // Returns the config's own JSON object, whereas getParsedConfig builds a new one from the
        // source text.
        JSONObject config = AppInfoProvider.getInstance().getConfig().getJsonObject();
        int a = (index + 121) % 128;
        lastIndex = a;
        if (a % 2 == 0) {
            return config;
        }
        int crash = 58 / 0;
        return config;
    }

    public static JSONObject getParsedConfig() {
        int a = (index + 103) % 128;
        lastIndex = a;
        if (a % 2 != 0) {
            JsonUtils.parseJsonObject(AppInfoProvider.getInstance().getConfigSource());
            throw null;
        }
        // Parses the provider's config source on every call, so each call yields a separate
        // JSONObject.
        JSONObject parsed = JsonUtils.parseJsonObject(AppInfoProvider.getInstance().getConfigSource());
        lastIndex = (index + 43) % 128;
        return parsed;
    }

    public static JSONObject getRawConfigJson() {
        int a = (index + 51) % 128;
        lastIndex = a;
        if (a % 2 != 0) {
            AppInfoProvider.getInstance().getConfig().getRawJsonObject();
            throw null;
        }
        return AppInfoProvider.getInstance().getConfig().getRawJsonObject();
    }

    public static String getSessionId() {
        int a = (index + 71) % 128;
        lastIndex = a;
        if (a % 2 != 0) {
            AppInfoProvider.getInstance().getConfig().getSessionKey();
            throw null;
        }
        // The value exposed as the session id is the config's session key.
        String sessionKey = AppInfoProvider.getInstance().getConfig().getSessionKey();
        int b = (index + 101) % 128;
        lastIndex = b;
        if (b % 2 != 0) {
            throw null;
        }
        return sessionKey;
    }

    public static Object getConfigValue(List<Object> params) {
        index = (lastIndex + 125) % 128;
        String key = getArg(params, 0, String.class);
        // The key comes from argument 0, and the value's type is whatever the config stores under
        // it.
        return AppInfoProvider.getInstance().getConfig().getValue(key);
    }

    public static boolean isEnabled() {
        lastIndex = (index + 41) % 128;
        boolean enabled = AppInfoProvider.getInstance().isEnabled();
        int a = (index + 125) % 128;
        lastIndex = a;
        if (a % 2 != 0) {
            throw null;
        }
        return enabled;
    }

    public static double getScore() {
        index = (lastIndex + 63) % 128;
        double score = AppInfoProvider.getInstance().getScore();
        lastIndex = (index + 71) % 128;
        return score;
    }

    public static boolean isActive() {
        index = (lastIndex + 13) % 128;
        boolean active = AppInfoProvider.getInstance().isActive();
        int a = (index + 87) % 128;
        lastIndex = a;
        if (a % 2 != 0) {
            throw null;
        }
        return active;
    }

    public static Activity getCurrentActivity() {
        int a = (index + 45) % 128;
        lastIndex = a;
        if (a % 2 != 0) {
            ActivityTracker.getInstance().getCurrentActivity();
            throw null;
        }
        return ActivityTracker.getInstance().getCurrentActivity();
    }

    public static long getTimestamp() {
        lastIndex = (index + 121) % 128;
        // Despite the name, this returns the settings timeout, not a clock reading; getCurrentTime
        // supplies the clock through TimeUtils.
        long timeout = getSettings().getTimeout();
        index = (lastIndex + 85) % 128;
        return timeout;
    }

    public static Object logEvent(List<Object> params) throws UnsupportedEncodingException {
        index = (lastIndex + 1) % 128;
        // The shift is Color.blue(0)+127 = 127, because Color.blue keeps only the low 8 bits; the
        // decoded string is interned and passed ahead of the caller's string from argument 0.
        Logger.log(decodeString(null, null, Color.blue(0) + 127,
                "").intern(),
                getArg(params, 0, String.class));
        index = (lastIndex + 85) % 128;
        return null;
    }

    public static Object dispatchEvent(BridgeCall call, List<Object> params) {
        lastIndex = (index + 61) % 128;
        // Argument 0 is the event name and argument 1 its JSONObject payload, both forwarded
        // unchanged to the call.
        call.dispatch(getArg(params, 0, String.class), getArg(params, 1, JSONObject.class));
        index = (lastIndex + 29) % 128;
        return null;
    }

    private static Settings getSettings() {
        lastIndex = (index + 37) % 128;
        // Shared by getSettingsJson and getTimestamp, so both read the settings manager's current
        // Settings.
        Settings settings = SettingsManager.getInstance().getSettings();
        int a = (lastIndex + 57) % 128;
        index = a;
        if (a % 2 == 0) {
            throw null;
        }
        return settings;
    }
}
