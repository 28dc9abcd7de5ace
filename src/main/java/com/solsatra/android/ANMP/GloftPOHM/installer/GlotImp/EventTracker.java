/*
 * Sends installer telemetry: the public track methods build a parameter map and pass it to
 * sendEvent, which turns it into one JSON event carrying a type, data, token, timestamp and random
 * uuid. That event is wrapped in a copy of the shared commonParams, given an X-ETS-sha1 header
 * computed from the body, and posted through HttpRequest on its thread pool. A counter kept in
 * preferences supplies each token and advances with each event. RequestCloser closes the request
 * when send reports back.
 */
package com.solsatra.android.ANMP.GloftPOHM.installer.GlotImp;

import android.text.TextUtils;

import com.solsatra.android.ANMP.GloftPOHM.GLUtils.SUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker
{
    /**
     * Preferences file holding the TrackingToken counter.
     */
    public static String prefsName;
    /**
     * Shared fields copied into each request body; sendEvent overwrites its uuid, ts and ts_local
     * before each copy.
     */
    private JSONObject commonParams;
    
    static {
        EventTracker.prefsName = "MainActivityPrefs";
    }
    
    public EventTracker() {
        try {
            (this.commonParams = new JSONObject()).put("ggid", 51627);
            this.commonParams.put("proto_ver", "HTTP/312");
            this.commonParams.put("platform", "android");
            this.commonParams.put("client_id", "YOUR_CLIENT_ID");
            this.commonParams.put("glot_rev", "312");
            this.commonParams.put("ver", "3.8.0");
            this.commonParams.put("hdidfv", "00000000-0000-0000-0000-000000000000");
            this.commonParams.put("anon_id", "0");
            this.commonParams.put("fed_access_token", "N/A");
        }
        catch (JSONException ex) {
            this.commonParams = null;
        }
    }
    
    /**
     * Only types 266493 and 259824 fill data; any other type is sent with an empty data object. A
     * JSONException abandons the send without reporting it, and exceptions from execute are
     * ignored.
     */
    private void sendEvent(final int eventType, final Map<String, Object> map) {
        try {
            final JSONObject data = new JSONObject();
            final HttpRequest.Parameters headers = HttpRequest.Parameters.create("Connection", "close", "User-Agent", "GLOTv3", "Accept-Charset", "UTF-8", "X-ETS-platform", "android", "X-ETS-ggi", String.valueOf(51627), "X-ETS-ver", "3.8.0");
            switch (eventType) {
                case 266493: {
                    // Unboxing cast, so the map must hold an Integer under this key, as trackError
                    // supplies.
                    final int intValue = (int)map.get("installer_error_type");
                    // Extra map entries are copied into data only for error types 266538 and
                    // 266539; other types send just the fixed fields set below.
                    switch (intValue) {
                        case 266538:
                        case 266539: {
                            map.remove(map.get("installer_error_type").toString());
                            if (map.size() > 0) {
                                final Iterator<String> iterator = map.keySet().iterator();
                                while (iterator.hasNext()) {
                                    final String key = iterator.next();
                                    // Values are sent as ints parsed from their string form, so an
                                    // installer_error_id of 42 goes out as 42; these values must
                                    // be integer strings.
                                    data.put(key, Integer.parseInt(map.get(key).toString()));
                                }
                                break;
                            }
                            break;
                        }
                    }
                    // Written after the loop, so this key holds intValue whatever the loop put
                    // there.
                    data.put("installer_error_type", intValue);
                    data.put("ver", "3.8.0");
                    data.put("connectivity", TrackingUtils.connectivityCode());
                    data.put("gt", 0.0);
                    data.put("ses_id", 1);
                    data.put("ses_t", 1.078);
                    break;
                }
                case 259824: {
                    final int intValue2 = (int)map.get("installer_status");
                    // Extra entries are copied only for statuses 0 to 3; other statuses carry just
                    // the fixed fields.
                    switch (intValue2) {
                        case 0:
                        case 1:
                        case 2:
                        case 3: {
                            map.remove(map.get("installer_status").toString());
                            if (map.size() > 0) {
                                final Iterator<String> iterator2 = map.keySet().iterator();
                                while (iterator2.hasNext()) {
                                    final String key = iterator2.next();
                                    // Each value is rounded up to two decimals: 1.231 becomes 1.24
                                    // and -1.239 becomes -1.23, since CEILING rounds toward
                                    // positive infinity.
                                    data.put(key, new BigDecimal(map.get(key).toString()).setScale(2, RoundingMode.CEILING));
                                }
                                break;
                            }
                            break;
                        }
                    }
                    data.put("installer_status", intValue2);
                    data.put("ver", "3.8.0");
                    data.put("connectivity", TrackingUtils.connectivityCode());
                    data.put("gt", 0.0);
                    data.put("ses_id", 1);
                    data.put("ses_t", 1.078);
                    break;
                }
            }
            // The stored counter is this event's token and is written back plus one below, so if
            // the read returns 5 this event carries "5" and the next event reads 6.
            final int preferenceInt = SUtils.getPreferenceInt("TrackingToken", 1, EventTracker.prefsName);
            final JSONObject event = new JSONObject();
            event.put("type", eventType);
            event.put("data", data);
            event.put("token", String.valueOf(preferenceInt));
            event.put("ts", TrackingUtils.currentTimeSeconds());
            event.put("uuid", UUID.randomUUID().toString());
            SUtils.setPreference("TrackingToken", Integer.valueOf(preferenceInt + 1), EventTracker.prefsName);
            final JSONArray jsonArray = new JSONArray();
            jsonArray.put(event);
            if (this.commonParams != null) {
                // Refreshed on each send before the copy, so each body gets its own uuid and
                // current times; the event's uuid is a separate random value.
                this.commonParams.put("uuid", UUID.randomUUID().toString());
                this.commonParams.put("ts", TrackingUtils.currentTimeSeconds());
                this.commonParams.put("ts_local", TrackingUtils.localTimeSeconds());
            }
            // Reparsing the string gives an independent copy, so adding events leaves commonParams
            // unchanged.
            final JSONObject body = new JSONObject(this.commonParams.toString());
            body.put("events", jsonArray);
            // The hash covers the serialized body, so body must not change between hashing
            // and building the request.
            headers.add("X-ETS-sha1", TrackingUtils.sha1Hex(body.toString()));
            // The address comes from the glot.events.url system property, with a built-in default,
            // and this constructor makes the request a POST of the JSON body.
            final HttpRequest request = new HttpRequest(System.getProperty("glot.events.url", "https://events.example"), body.toString(), "application/json", headers);
            try {
                // Only queues the request and returns; the response is handled later on a pool
                // thread.
                request.execute(new RequestCloser());
            }
            catch (Exception ex) {}
        }
        catch (JSONException ex) {}
    }
    
    public void trackStatus(final int status) {
        this.trackStatusWithParams(status, (Map<String, Object>)null);
    }
    
    /**
     * An errorId of -1 sends nothing; otherwise both values go into the map for the 266493 event.
     */
    public void trackError(final int errorType, final int errorId) {
        if (errorId != -1) {
            final Map<String, Object> map = new HashMap<String, Object>();
            map.put("installer_error_type", errorType);
            map.put("installer_error_id", errorId);
            this.sendEvent(266493, map);
        }
    }
    
    /**
     * Splits ids on single spaces and reports each numeric piece as error type 266539; empty
     * pieces are skipped and non-numeric ones dropped by the catch. Example: "12  x 7" yields
     * pieces 12, "", x and 7, sending errors 12 and 7.
     */
    public void trackErrorIds(final int n, final String ids) {
        final String[] split = ids.split(" ");
        for (final String id : split) {
            if (!TextUtils.isEmpty(id)) {
                try {
                    this.trackError(266539, Integer.parseInt(id));
                }
                catch (Exception ex) {}
            }
        }
    }
    
    public void trackStatusWithParams(final int status, final Map<String, Object> map) {
        final Map<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("installer_status", status);
        if (map != null) {
            // Caller entries are copied after the status, so a caller key "installer_status"
            // overrides status.
            hashMap.putAll(map);
        }
        this.sendEvent(259824, hashMap);
    }
    
    // Reads the response code on success, then always closes the request
    class RequestCloser implements ResponseListener
    {
        @Override
        public void onResponse(final HttpRequest request, final boolean success) {
            // Try-with-resources calls HttpRequest.close, which blocks until the abort thread has
            // disconnected, whether or not the send succeeded.
            try (final HttpRequest closing = request) {
                if (success) {
                    closing.getResponseCode();
                }
            }
            catch (Exception ex) {}
        }
    }
}
