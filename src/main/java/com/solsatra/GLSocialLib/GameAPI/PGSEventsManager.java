/*
 * Turns native requests into Play Games client calls and answers each one with a callback into
 * GameAPIAndroidGLSocialLib. Event loads and the stats fetch register a completion listener on the
 * returned Task, while increments and game-event recording run synchronously and report as soon as
 * the client calls return. Every public entry point first resolves the Activity from a weak
 * reference and fails fast if it is gone, finishing or destroyed. Failures, event data and stats
 * are serialized by PGSJsonUtil or passed as a reason with a status code and category, and are
 * moved onto the main looper when produced on another thread. Two pieces of state are shared
 * across calls: a synchronized set of in-flight id-list loads used to refuse duplicates, and a
 * retired flag that mutes the callbacks routed through the emit methods.
 */
package com.solsatra.GLSocialLib.GameAPI;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solsatra.GLSocialLib.ConsoleAndroidGLSocialLib;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.GameStatsClient;
import com.google.android.gms.games.GamesClientStatusCodes;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.event.Event;
import com.google.android.gms.games.event.EventBuffer;
import com.google.android.gms.games.playergameevent.PlayerGameEvent;
import com.google.android.gms.games.stats.PlayerStats;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges Play Games events, player game events and player stats to the native GameAPI callbacks.
 *
 * Callback contract:
 * - one native callback per request
 * - event results are reported as minimal JSON built internally
 * - failures are posted on the main thread
 */
public final class PGSEventsManager
{
    /**
     * Snapshot of one Event taken while its EventBuffer is still open, so the data outlives
     * buffer.release(). Null text fields become empty strings, so readers never have to null-check
     * them.
     */
    public static final class PGSEventData
    {
        /**
         * Never null in practice, because handleEventsTask skips any Event whose id is null before
         * constructing this.
         */
        @NonNull public final String eventId;
        @NonNull public final String name;
        @NonNull public final String description;
        /**
         * Raw counter value. This field and eventId are the only ones eventsToMinimalJson writes
         * out.
         */
        public final long value;
        @NonNull public final String formattedValue;
        public final boolean visible;

        /**
         * Example: ("e1", null, "desc", 3, null, true) yields name "" and formattedValue "", with
         * the other fields copied unchanged.
         */
        public PGSEventData(@NonNull String id, @Nullable String eventName, @Nullable String eventDescription,
                long eventValue, @Nullable String eventFormattedValue, boolean isVisible)
        {
            eventId = id;
            name = eventName != null ? eventName : "";
            description = eventDescription != null ? eventDescription : "";
            value = eventValue;
            formattedValue = eventFormattedValue != null ? eventFormattedValue : "";
            visible = isVisible;
        }
    }

    /**
     * Static serializers shared by the success and failure paths. They neither touch Android
     * threading nor call native.
     */
    public static final class PGSJsonUtil
    {
        /**
         * Builds one JSON object. The reason, playerId and requestedIds keys are each omitted when
         * null. The events key holds {eventId, value} pairs, the timestamp is epoch milliseconds
         * stored as a string, and success and statusCode are always present. Example: ids ["a"],
         * one event a=5, success true, code 0 gives requestedIds ["a"], events
         * [{"eventId":"a","value":5}], success true and statusCode 0, with no reason key.
         */
        public static String eventsToMinimalJson(@Nullable String playerId,
                @NonNull List<PGSEventData> requestedEvents, boolean success, int statusCode,
                @Nullable String[] requestedIds, @Nullable String reason)
        {
            JSONObject master = new JSONObject();
            try
            {
                if (reason != null)
                    master.put("reason", reason);
                if (playerId != null)
                    master.put("playerId", playerId);
                if (requestedIds != null)
                    master.put("requestedIds", new JSONArray(Arrays.asList(requestedIds)));

                JSONArray requestedArray = new JSONArray();
                for (PGSEventData event : requestedEvents)
                {
                    JSONObject eventObj = new JSONObject();
                    eventObj.put("eventId", event.eventId);
                    eventObj.put("value", event.value);
                    requestedArray.put(eventObj);
                }
                // Written even when the list is empty, so every payload built here, failures
                // included, carries an events array.
                master.put("events", requestedArray);
                // Stored as a string rather than a number, so native reads it as text.
                master.put("timestamp", String.valueOf(System.currentTimeMillis()));
                master.put("success", success);
                master.put("statusCode", statusCode);
            }
            catch (JSONException e)
            {
                // Fixed fallback if any put throws. It drops the reason and the ids and reports
                // status 8, the same code getStatusCode uses for non-API exceptions.
                return "{\"events\":[],\"success\":false,\"statusCode\":8}";
            }

            return master.toString();
        }

        /**
         * Builds the JSON payload the native layer parses into PlayerStats. Values equal to the
         * {@code -1} sentinel are treated as unknown and left out.
         */
        @Nullable
        public static String playerStatsToJson(@Nullable PlayerStats stats)
        {
            // The "stats" object is always present: with null stats the result is {"stats":{}}.
            JSONObject root = new JSONObject();
            JSONObject statsObj = new JSONObject();
            try
            {
                // Each value is copied only if it is not the -1 sentinel. Java picks the float or
                // int helper below from each getter's return type.
                if (stats != null)
                {
                    putStatIfKnown(statsObj, "averageSessionLength", stats.getAverageSessionLength());
                    putStatIfKnown(statsObj, "daysSinceLastPlayed", stats.getDaysSinceLastPlayed());
                    putStatIfKnown(statsObj, "numberOfPurchases", stats.getNumberOfPurchases());
                    putStatIfKnown(statsObj, "numberOfSessions", stats.getNumberOfSessions());
                    putStatIfKnown(statsObj, "sessionPercentile", stats.getSessionPercentile());
                    putStatIfKnown(statsObj, "spendPercentile", stats.getSpendPercentile());
                }
                root.put("stats", statsObj);
            }
            catch (JSONException e)
            {
                // The only way to get null. org.json rejects NaN and infinite numbers with
                // JSONException, and notifyPlayerStatsNative turns this null into a category-10
                // failure.
                return null;
            }
            return root.toString();
        }

        /**
         * Exact float comparison against the sentinel. For example, 12.5 is written and -1.0 is
         * skipped. A NaN value passes this test, and put then throws.
         */
        private static void putStatIfKnown(JSONObject obj, String key, float value) throws JSONException
        {
            if (value != -1.0F)
                obj.put(key, value);
        }

        /**
         * For example, 0 days since last played is kept, and only exactly -1 is dropped.
         */
        private static void putStatIfKnown(JSONObject obj, String key, int value) throws JSONException
        {
            if (value != -1)
                obj.put(key, value);
        }
    }

    // Kind of native callback, named in the log when a retired manager drops it.
    private enum NativeOutcome
    {
        INCREMENT_RESULT, EVENT_DATA, FAILURE
    }

    /**
     * Event type shared by both sendPlayerProgress overloads. The long overload passes the level
     * as a long, and the String overload passes the trimmed text, both under
     * CURRENT_PROGRESS_PROPERTY.
     */
    private static final String PROGRESS_UPDATE_EVENT = "progressUpdate";
    private static final String CURRENT_PROGRESS_PROPERTY = "currentProgress";

    // Maximum number of events handed to a single recordEvents call.
    private static final int MAX_EVENTS_PER_BATCH = 30;

    /**
     * Weak, so this manager does not keep a destroyed Activity alive. The public entry points and
     * the completion listeners of the two event loads re-read it and treat null as an invalid
     * activity.
     */
    private final WeakReference<Activity> mActivityRef;
    /**
     * Bound to the main looper. It is used to move native callbacks onto the main thread when they
     * are produced on a Task or worker thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keys of loadEventsByIds requests still in flight, each key being the comma-joined sanitized
     * ids. The set is synchronized because add happens on the caller's thread and remove happens
     * in a completion listener. After a successful add, the key is removed on the null-task path,
     * in the catch block, or in the listener's finally.
     */
    private final Set<String> mPendingRequests = Collections.synchronizedSet(new HashSet<String>());

    // Set once this manager is superseded by a re-initialization (see retire()); the callbacks
    // routed through the emit* methods are dropped from then on.
    private volatile boolean mRetired = false;

    public PGSEventsManager(@NonNull Activity activity)
    {
        mActivityRef = new WeakReference<Activity>(activity);
    }

    /**
     * Loads every event defined for the game, passing forceReload to load(). Unlike
     * loadEventsByIds, it keeps no dedup key, and its result reaches native with an empty
     * requested id.
     */
    public void loadAllEvents(boolean forceReload)
    {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
        {
            ConsoleAndroidGLSocialLib.Log_Debug("loadAllEvents: invalid activity");
            // Two-argument overload: the reason goes out with status 0 and category 10 through
            // nativeGameAPIDidNotCompleteWithError, not as the JSON failure payload.
            postFailureToNative("loadAllEvents: invalid activity", 10);
            return;
        }

        try
        {
            Task<AnnotatedData<EventBuffer>> task = PlayGames.getEventsClient(activity).load(forceReload);
            if (task == null)
            {
                ConsoleAndroidGLSocialLib.Log_Debug("loadAllEvents: null task");
                postFailureToNative("loadAllEvents: null task", 10);
                return;
            }
            // The listener runs later, possibly after the Activity has gone, so the Activity is
            // checked again before the result is handled.
            task.addOnCompleteListener(t -> {
                try
                {
                    Activity a = getActivity();
                    if (a == null || a.isFinishing() || a.isDestroyed())
                    {
                        ConsoleAndroidGLSocialLib.Log_Debug("loadAllEvents: activity invalid onComplete");
                        postFailureToNative("loadAllEvents: activity invalid onComplete", 10);
                        return;
                    }
                    // Null ids mean the payload has no requestedIds key, and notifyNative sends ""
                    // as the requested id.
                    handleEventsTask(t, null);
                }
                catch (Exception ex)
                {
                    ConsoleAndroidGLSocialLib.Log_Debug(
                            "loadAllEvents: unexpected exception " + ex.getClass().getSimpleName() + " : " + ex);
                    // A throw inside the listener is reported with its ApiException status or
                    // status 0, and the category is derived from getStatusCode.
                    postExceptionFailureToNative(
                            "loadAllEvents: exception=" + ex.getClass().getSimpleName() + " : " + ex, ex);
                }
            });
        }
        catch (Exception e)
        {
            ConsoleAndroidGLSocialLib.Log_Debug(
                    "loadAllEvents: unexpected exception " + e.getClass().getSimpleName() + " : " + e);
            postExceptionFailureToNative("loadAllEvents: exception=" + e.getClass().getSimpleName() + " : " + e, e);
        }
    }

    /**
     * Validates the single id and delegates as a one-element array, so it shares the trimming,
     * dedup key and callbacks of loadEventsByIds. The untrimmed id is passed on, and
     * sanitizeEventIds trims it there.
     */
    public void loadEventById(@Nullable String eventId, boolean forceReload)
    {
        if (eventId == null || eventId.trim().isEmpty())
        {
            ConsoleAndroidGLSocialLib.Log_Debug("loadEventById: invalid eventId");
            postFailureToNative("loadEventById: invalid eventId", 6);
            return;
        }
        String[] ids = new String[1];
        ids[0] = eventId;
        loadEventsByIds(ids, forceReload);
    }

    public void loadEventsByIds(@Nullable String[] eventIds, boolean forceReload)
    {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
        {
            ConsoleAndroidGLSocialLib.Log_Debug("loadEventsByIds: invalid activity");
            postFailureToNative("loadEventsByIds: invalid activity", 10);
            return;
        }

        // Example: [" a", null, "", "a", "b "] becomes ["a", "b"].
        final String[] cleanIds = sanitizeEventIds(eventIds);
        if (cleanIds.length == 0)
        {
            ConsoleAndroidGLSocialLib.Log_Debug("loadEventsByIds: no valid ids");
            postFailureToNative("loadEventsByIds: no valid ids", 6);
            return;
        }

        // The key is "a,b" for that example. Order is kept, so ["b","a"] makes a different key and
        // is not deduplicated against it.
        final String requestKey = TextUtils.join(",", cleanIds);
        // Set.add returns false when the key is already present. A second identical call therefore
        // fails at once with the JSON payload at status 8, instead of issuing another load.
        if (!mPendingRequests.add(requestKey))
        {
            ConsoleAndroidGLSocialLib.Log_Debug("loadEventsByIds: request deduped for key=" + requestKey);
            postFailureToNative("loadEventsByIds: an identical request is already in flight");
            return;
        }

        try
        {
            Task<AnnotatedData<EventBuffer>> task = PlayGames.getEventsClient(activity).loadByIds(forceReload, cleanIds);
            if (task == null)
            {
                ConsoleAndroidGLSocialLib.Log_Debug("loadEventsByIds: null task");
                postFailureToNative("loadEventsByIds: null task", 10);
                // Removed here because no listener was registered that could remove it.
                mPendingRequests.remove(requestKey);
                return;
            }

            task.addOnCompleteListener(t -> {
                try
                {
                    Activity a = getActivity();
                    if (a == null || a.isFinishing() || a.isDestroyed())
                    {
                        ConsoleAndroidGLSocialLib.Log_Debug("loadEventsByIds: activity invalid onComplete");
                        // A listener-time failure uses the JSON payload with status 8 and the
                        // requested ids, while the pre-call activity check uses category 10
                        // instead.
                        postFailureToNative("loadEventsByIds: activity invalid onComplete", 8,
                                cleanIds);
                        return;
                    }
                    handleEventsTask(t, cleanIds);
                }
                catch (Exception ex)
                {
                    ConsoleAndroidGLSocialLib.Log_Debug("loadEventsByIds: exception=" + ex.getClass().getSimpleName()
                            + " : " + ex);
                    postExceptionFailureToNative(
                            "loadEventsByIds: exception=" + ex.getClass().getSimpleName() + " : " + ex, ex);
                }
                finally
                {
                    // Runs after every path through the listener, including the early return and
                    // exceptions, so the same id list can be requested again afterwards.
                    mPendingRequests.remove(requestKey);
                }
            });
        }
        catch (Exception ex)
        {
            // Removed before reporting, so a native retry triggered by this failure is not refused
            // as a duplicate.
            mPendingRequests.remove(requestKey);
            ConsoleAndroidGLSocialLib.Log_Debug(
                    "loadEventsByIds: exception=" + ex.getClass().getSimpleName() + " : " + ex);
            postExceptionFailureToNative("loadEventsByIds: exception=" + ex.getClass().getSimpleName() + " : " + ex,
                    ex);
        }
    }

    /**
     * Checks the activity, then the id, then the amount, in that order, so a missing activity is
     * reported even when the id is also bad. Zero is accepted, and only negative increments are
     * rejected with category 6.
     */
    public void incrementEvent(@Nullable String eventId, int increment)
    {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
        {
            ConsoleAndroidGLSocialLib.Log_Debug("incrementEvent: invalid activity");
            postFailureToNative("incrementEvent: invalid activity", 10);
            return;
        }

        if (eventId == null || eventId.trim().isEmpty())
        {
            ConsoleAndroidGLSocialLib.Log_Debug("incrementEvent: invalid eventId");
            postFailureToNative("incrementEvent: invalid eventId", 6);
            return;
        }

        if (increment < 0)
        {
            ConsoleAndroidGLSocialLib.Log_Debug("incrementEvent: amount < 0");
            postFailureToNative("incrementEvent: amount < 0", 6);
            return;
        }

        try
        {
            // The call's outcome is not observed. Completion is reported as soon as it returns
            // without throwing, so native success only means the increment was handed to the
            // events client.
            PlayGames.getEventsClient(activity).increment(eventId, increment);
            ConsoleAndroidGLSocialLib.Log_Debug("incrementEvent: fire-and-forget called");
            // Goes through emitComplete and runs on the calling thread. Unlike the other success
            // paths, it is suppressed after retire().
            emitComplete();
        }
        catch (Exception ex)
        {
            ConsoleAndroidGLSocialLib.Log_Debug(
                    "incrementEvent: increment() threw exception " + ex.getClass().getSimpleName() + " : " + ex);
            postExceptionFailureToNative("incrementEvent: exception = " + ex.getClass().getSimpleName() + " : " + ex,
                    ex);
        }
    }

    /**
     * Records one typed player game event in the local Play Games buffer, then requests an upload
     * of the buffered events.
     *
     * @param eventName the event type key, e.g. "PlayerKill"
     * @param propsJson optional JSON array of properties - {@code [{"key":"X","type":"int","value":42}]},
     *                  type in string|int|duration (seconds, explicit "s" suffix)|double|bool
     */
    public void sendPlayerGameEvent(@Nullable String eventName, @Nullable String propsJson)
    {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
        {
            ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerGameEvent: invalid activity");
            postFailureToNative("sendPlayerGameEvent: invalid activity", 10);
            return;
        }
        if (eventName == null || eventName.trim().isEmpty())
        {
            ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerGameEvent: invalid eventName");
            postFailureToNative("sendPlayerGameEvent: invalid eventName", 6);
            return;
        }
        // The trimmed name is what the builder and the logs receive.
        final String name = eventName.trim();

        ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerGameEvent: eventName=" + name + " props=" + propsJson);
        PlayerGameEvent event;
        try
        {
            // Building and property parsing share one try. A malformed props string, an unknown
            // type, a bad duration or a RuntimeException from the builder all become one
            // category-6 failure, before anything is recorded.
            PlayerGameEvent.Builder builder = new PlayerGameEvent.Builder(name);
            addPropsFromJson(builder, propsJson, "sendPlayerGameEvent");
            event = builder.e();
        }
        catch (JSONException | RuntimeException e)
        {
            ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerGameEvent: rejected " + name + " : " + e.getMessage());
            postFailureToNative("sendPlayerGameEvent: rejected = " + e.getMessage(), 6);
            return;
        }
        String context = "sendPlayerGameEvent " + name;
        // recordAndUploadEvent returns the record exception or null. An upload failure is
        // swallowed inside it and does not turn the result into a failure.
        reportSendOutcome(context, recordAndUploadEvent(activity, event, context));
    }

    /**
     * Reports a player game-progress update through the same path as {@link #sendPlayerGameEvent}:
     * the {@code progressUpdate} event with an int property {@code currentProgress}.
     *
     * @param level the progress value the player just reached
     */
    public void sendPlayerProgress(long level)
    {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
        {
            ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerProgress: invalid activity");
            postFailureToNative("sendPlayerProgress: invalid activity", 10);
            return;
        }

        ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerProgress: level=" + level);
        PlayerGameEvent event;
        try
        {
            // Any RuntimeException from building is reported as category 6, and nothing is
            // recorded.
            event = new PlayerGameEvent.Builder(PROGRESS_UPDATE_EVENT).b(CURRENT_PROGRESS_PROPERTY, level).e();
        }
        catch (RuntimeException e)
        {
            ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerProgress: rejected " + level + " : " + e.getMessage());
            postFailureToNative("sendPlayerProgress: rejected = " + e.getMessage(), 6);
            return;
        }
        String context = "sendPlayerProgress level=" + level;
        reportSendOutcome(context, recordAndUploadEvent(activity, event, context));
    }

    /**
     * Reports a player game-progress update with an arbitrary progress value (string-typed
     * property), through the same path as {@link #sendPlayerProgress(long)}.
     *
     * @param progress the player's new progress value, as the string the caller reported
     */
    public void sendPlayerProgress(String progress)
    {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
        {
            ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerProgress(String): invalid activity");
            postFailureToNative("sendPlayerProgress(String): invalid activity", 10);
            return;
        }

        // Null or blank input is rejected before building. Other text, such as "level 3", is
        // passed on as it stands.
        if (progress == null || progress.trim().isEmpty())
        {
            ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerProgress(String): empty progress");
            postFailureToNative("sendPlayerProgress(String): empty progress", 6);
            return;
        }
        final String value = progress.trim();

        ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerProgress(String): progress=" + value);
        PlayerGameEvent event;
        try
        {
            // Same event type and key as the long overload, but passes the trimmed string instead
            // of a long.
            event = new PlayerGameEvent.Builder(PROGRESS_UPDATE_EVENT).c(CURRENT_PROGRESS_PROPERTY, value).e();
        }
        catch (RuntimeException e)
        {
            ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerProgress(String): rejected " + value + " : "
                    + e.getMessage());
            postFailureToNative("sendPlayerProgress(String): rejected = " + e.getMessage(), 6);
            return;
        }
        String context = "sendPlayerProgress(String) progress=" + value;
        reportSendOutcome(context, recordAndUploadEvent(activity, event, context));
    }

    /**
     * Reports a batch of gameplay events in a single call, with one {@code recordEvents} call per
     * {@value #MAX_EVENTS_PER_BATCH} events. Everything is validated up front - one malformed entry
     * rejects the whole batch, before anything is recorded. One success is reported for the batch.
     *
     * @param eventsJson a JSON array - {@code [{"name":"PlayerKill","props":[{"key":"WEAPON","type":"string","value":"RPG"}]},{"name":"MatchPhase","props":[{"key":"PHASE","type":"string","value":"Starting Cards"}]}]}
     */
    public void sendPlayerGameEvents(@Nullable String eventsJson)
    {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
        {
            ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerGameEvents: invalid activity");
            postFailureToNative("sendPlayerGameEvents: invalid activity", 10);
            return;
        }
        if (eventsJson == null || eventsJson.trim().isEmpty())
        {
            ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerGameEvents: empty batch");
            postFailureToNative("sendPlayerGameEvents: empty batch", 6);
            return;
        }
        ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerGameEvents: events=" + eventsJson);

        JSONArray eventsArray;
        try
        {
            // Text that is not a JSON array, such as a top-level object, fails here as a
            // category-6 parse error.
            eventsArray = new JSONArray(eventsJson);
        }
        catch (JSONException e)
        {
            ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerGameEvents: parse error " + e);
            postFailureToNative("sendPlayerGameEvents: parse error = " + e.getMessage(), 6);
            return;
        }

        // Build + validate every event first: nothing is recorded if anything in the batch is malformed.
        List<PlayerGameEvent> events = new ArrayList<>(eventsArray.length());
        // Each entry is checked in order, and the first bad entry fails the whole batch with
        // category 6. Its index or name appears in the reason.
        for (int i = 0; i < eventsArray.length(); i++)
        {
            JSONObject eventObj = eventsArray.optJSONObject(i);
            if (eventObj == null)
            {
                ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerGameEvents: entry " + i + " is not an object");
                postFailureToNative("sendPlayerGameEvents: entry " + i + " is not an object", 6);
                return;
            }
            // A missing name becomes "". The builder decides whether that is acceptable, and any
            // RuntimeException it throws is caught below.
            String name = eventObj.optString("name", "").trim();
            try
            {
                JSONArray props = eventObj.optJSONArray("props");
                // optJSONArray returns null both for a missing key and for a non-array value. The
                // has() check separates the two, so "props":"x" is rejected while a missing props
                // key means no properties.
                if (props == null && eventObj.has("props"))
                    throw new JSONException("'props' is not an array");
                PlayerGameEvent.Builder builder = new PlayerGameEvent.Builder(name);
                addProps(builder, props, "sendPlayerGameEvents[" + name + "]");
                events.add(builder.e());
            }
            catch (JSONException | RuntimeException e)
            {
                ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerGameEvents: event '" + name + "' rejected: " + e.getMessage());
                postFailureToNative("sendPlayerGameEvents: event '" + name + "' rejected = " + e.getMessage(), 6);
                return;
            }
        }
        // Reached only for an empty array such as "[]", because every failing entry returns
        // earlier.
        if (events.isEmpty())
        {
            ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerGameEvents: no valid events in batch");
            postFailureToNative("sendPlayerGameEvents: no valid events in batch", 6);
            return;
        }

        GameStatsClient gameStatsClient;
        try
        {
            // Fetched once and reused for all chunks and for the single upload request.
            gameStatsClient = PlayGames.getGameStatsClient(activity);
        }
        catch (Exception e)
        {
            ConsoleAndroidGLSocialLib.Log_Debug(
                    "sendPlayerGameEvents: getGameStatsClient threw " + e.getClass().getSimpleName() + " : " + e);
            postExceptionFailureToNative("sendPlayerGameEvents: exception = " + e.getClass().getSimpleName() + " : " + e, e);
            return;
        }
        int recorded = 0;
        try
        {
            // Example with 65 events: offsets 0, 30 and 60 give chunks [0,30), [30,60) and
            // [60,65), and recorded becomes 30, 60 and then 65 as each chunk returns.
            for (int offset = 0; offset < events.size(); offset += MAX_EVENTS_PER_BATCH)
            {
                int end = Math.min(offset + MAX_EVENTS_PER_BATCH, events.size());
                // Copies the subList view into its own list, so the chunk handed to the client is
                // not a view backed by events.
                List<PlayerGameEvent> chunk = new ArrayList<>(events.subList(offset, end));
                gameStatsClient.c(chunk);
                // Counts events up to the end of the last chunk that returned without throwing.
                recorded = end;
            }
        }
        catch (Exception e)
        {
            // Continue to the upload + success accounting with whatever was recorded (chunks
            // completed before the throw).
            ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerGameEvents: recordEvents threw " + e.getClass().getSimpleName()
                    + " : " + e + " after " + recorded + " event(s)");
            // Only a throw on the first chunk is a failure. If the third chunk in the 65-event
            // example throws, recorded stays 60, the upload is still requested, and native
            // receives a plain success, with the shortfall shown only in the log.
            if (recorded == 0)
            {
                postExceptionFailureToNative(
                        "sendPlayerGameEvents: exception = " + e.getClass().getSimpleName() + " : " + e, e);
                return;
            }
        }
        // Requested once per batch, after all chunks, rather than once per chunk.
        requestUploadOfRecordedEvents(gameStatsClient, "sendPlayerGameEvents");
        ConsoleAndroidGLSocialLib.Log_Debug("sendPlayerGameEvents: recorded " + recorded + " of "
                + events.size() + " event(s), upload requested");
        // Called directly rather than through emitComplete, on the calling thread, so retire()
        // does not suppress it.
        GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
    }

    /**
     * Adds each property of the JSON property array to {@code builder}; a null array means no
     * props. Duration values are seconds with an explicit "s" suffix.
     *
     * @throws JSONException on a property that is not an object, an unknown prop type, or a
     *                       duration without the "s" suffix or with a negative value.
     */
    private static void addProps(PlayerGameEvent.Builder builder, @Nullable JSONArray props, String context)
            throws JSONException
    {
        // A null array means the event has no properties, and the event is still valid.
        if (props == null)
            return;
        for (int i = 0; i < props.length(); i++)
        {
            JSONObject prop = props.optJSONObject(i);
            if (prop == null)
            {
                throw new JSONException(context + ": property " + i + " is not an object");
            }
            // A missing key becomes "", and a missing type defaults to string. Missing values fall
            // back by type to 0, 0.0, false or "" rather than failing. optLong and optDouble also
            // coerce numeric strings, so "42" becomes 42, and unparseable text becomes the
            // fallback.
            String key = prop.optString("key", "");
            String type = prop.optString("type", "string");
            switch (type)
            {
                case "int":
                    builder.b(key, prop.optLong("value", 0));
                    break;
                case "double":
                    builder.a(key, prop.optDouble("value", 0.0));
                    break;
                case "bool":
                    builder.d(key, prop.optBoolean("value", false));
                    break;
                case "string":
                    builder.c(key, prop.optString("value", ""));
                    break;
                case "duration":
                    String durationText = prop.optString("value", "");
                    // Example: "240s" passes, while "s" (too short) and "240" (no suffix) throw.
                    // Only the last character here and the first character next are checked, so
                    // the text between them is not validated.
                    if (durationText.length() < 2 || durationText.charAt(durationText.length() - 1) != 's')
                        throw new JSONException(context + ": duration property '" + key
                                + "' must be seconds with an 's' suffix, e.g. \"240s\" (got \"" + durationText + "\")");
                    // "-5s" passes the suffix check but throws here.
                    if (durationText.charAt(0) == '-')
                        throw new JSONException(context + ": duration property '" + key
                                + "' is negative (\"" + durationText
                                + "\"), which is elapsed time running backwards");
                    // The validated text is passed as is, suffix included, to the same builder
                    // call the string type uses.
                    builder.c(key, durationText);
                    break;
                default:
                    // Any other type, including a different case such as "Int", rejects the whole
                    // event because the switch is case-sensitive.
                    throw new JSONException(context + ": property '" + key + "' has unknown type '" + type + "'");
            }
        }
    }

    // Parses a JSON array string of properties and adds them; null/blank means no props.
    private static void addPropsFromJson(PlayerGameEvent.Builder builder, @Nullable String propsJson, String context)
            throws JSONException
    {
        if (propsJson == null || propsJson.trim().isEmpty())
            return;
        // new JSONArray throws JSONException for text that is not an array, and the caller turns
        // that into a category-6 rejection.
        addProps(builder, new JSONArray(propsJson), context);
    }

    /**
     * Records one event in the local Play Games buffer and then requests the buffered upload.
     * Returns the exception if getting the client or recording the event threw, {@code null}
     * otherwise.
     */
    @Nullable
    private static Exception recordAndUploadEvent(Activity activity, PlayerGameEvent event, String context)
    {
        // A fresh client is obtained for each call. The upload request runs only when getting the
        // client and recording both returned normally.
        GameStatsClient gameStatsClient;
        try
        {
            gameStatsClient = PlayGames.getGameStatsClient(activity);
            gameStatsClient.b(event);
        }
        catch (Exception e)
        {
            ConsoleAndroidGLSocialLib.Log_Debug(
                    context + ": recordEvent threw " + e.getClass().getSimpleName() + " : " + e);
            // Returned rather than posted, so the instance method reportSendOutcome, not this
            // static helper, chooses the native callback.
            return e;
        }
        requestUploadOfRecordedEvents(gameStatsClient, context);
        ConsoleAndroidGLSocialLib.Log_Debug(context + ": recorded, upload requested");
        return null;
    }

    // Maps a record-path exception outcome to the native success/failure callback.
    private void reportSendOutcome(String context, @Nullable Exception recordError)
    {
        // A non-ApiException reaches native with status 0 and category 10 through
        // postExceptionFailureToNative. Success goes straight to nativeGameAPIComplete on the
        // calling thread.
        if (recordError != null)
            postExceptionFailureToNative(
                    context + ": exception = " + recordError.getClass().getSimpleName() + " : " + recordError,
                    recordError);
        else
            GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
    }

    /**
     * Requests the upload of the buffered events. Best effort: if the call throws, the events stay
     * buffered for the next upload.
     */
    private static void requestUploadOfRecordedEvents(GameStatsClient gameStatsClient, String context)
    {
        try
        {
            gameStatsClient.a();
        }
        catch (Exception e)
        {
            ConsoleAndroidGLSocialLib.Log_Debug(context + ": requestEventsUpload threw "
                    + e.getClass().getSimpleName() + " : " + e + " - events stay buffered for the next upload");
        }
    }

    /**
     * Unlike the event loads, the listener does not re-check the Activity. Every outcome is
     * decided in handlePlayerStatsTask.
     */
    public void fetchPlayerStats(boolean forceReload)
    {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed())
        {
            ConsoleAndroidGLSocialLib.Log_Debug("fetchPlayerStats: invalid activity");
            postFailureToNative("fetchPlayerStats: invalid activity", 10);
            return;
        }

        try
        {
            Task<AnnotatedData<PlayerStats>> task = PlayGames.getPlayerStatsClient(activity).loadPlayerStats(forceReload);
            if (task == null)
            {
                ConsoleAndroidGLSocialLib.Log_Debug("fetchPlayerStats: null task");
                postFailureToNative("fetchPlayerStats: null task", 10);
                return;
            }

            task.addOnCompleteListener(t -> {
                try
                {
                    handlePlayerStatsTask(t);
                }
                catch (Exception ex)
                {
                    ConsoleAndroidGLSocialLib.Log_Debug("fetchPlayerStats: unexpected exception "
                            + ex.getClass().getSimpleName() + " : " + ex);
                    postExceptionFailureToNative(
                            "fetchPlayerStats: exception = " + ex.getClass().getSimpleName() + " : " + ex, ex);
                }
            });
        }
        catch (Exception e)
        {
            ConsoleAndroidGLSocialLib.Log_Debug(
                    "fetchPlayerStats: unexpected exception " + e.getClass().getSimpleName() + " : " + e);
            postExceptionFailureToNative("fetchPlayerStats: exception = " + e.getClass().getSimpleName() + " : " + e,
                    e);
        }
    }

    /**
     * Checks cancellation, then failure, then missing data, and serializes the stats only when all
     * three pass.
     */
    private void handlePlayerStatsTask(@NonNull Task<AnnotatedData<PlayerStats>> t)
    {
        if (t.isCanceled())
        {
            ConsoleAndroidGLSocialLib.Log_Debug("fetchPlayerStats: canceled");
            // Goes through the category overload with status 0 and category 8, matching the
            // category getErrorCategory gives to code 16.
            postFailureToNative("fetchPlayerStats: canceled before it completed", 8);
            return;
        }

        if (!t.isSuccessful())
        {
            Exception exception = t.getException();
            int statusCode = getStatusCode(exception);
            ConsoleAndroidGLSocialLib.Log_Debug("fetchPlayerStats: failed status=" + statusCode + " ("
                    + getErrorString(statusCode) + ") : " + exception);
            // Example: an ApiException with status 4 reaches native as "fetchPlayerStats failed,
            // status=4 (SIGN_IN_REQUIRED: ...)" with status 4 and category 4.
            postApiFailureToNative("fetchPlayerStats", exception);
            return;
        }

        AnnotatedData<PlayerStats> annotatedStats = t.getResult();
        // A null AnnotatedData and a null payload both end in the same category-10 failure.
        PlayerStats stats = (annotatedStats != null) ? annotatedStats.get() : null;
        if (stats == null)
        {
            ConsoleAndroidGLSocialLib.Log_Debug("fetchPlayerStats: PlayerStats is null");
            postFailureToNative("fetchPlayerStats: PlayerStats is null", 10);
            return;
        }

        notifyPlayerStatsNative(PGSJsonUtil.playerStatsToJson(stats));
    }

    /**
     * A null json comes only from playerStatsToJson failing to serialize.
     */
    private void notifyPlayerStatsNative(@Nullable String json)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("notifyPlayerStatsNative: json=" + json);
        if (json == null)
        {
            postFailureToNative("fetchPlayerStats: could not build the stats payload", 10);
            return;
        }

        // Calls native directly when already on the main thread and posts otherwise, so the stats
        // callback always runs on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            GameAPIAndroidGLSocialLib.nativeGameAPIPlayerStatsCompleteWithData(json);
        }
        else
        {
            mMainHandler.post(() -> GameAPIAndroidGLSocialLib.nativeGameAPIPlayerStatsCompleteWithData(json));
        }
    }

    /**
     * Shared by both event loads. Null requestedIdsOrNull means every event was requested.
     */
    private void handleEventsTask(@NonNull Task<AnnotatedData<EventBuffer>> t, @Nullable String[] requestedIdsOrNull)
    {
        if (t.isCanceled())
        {
            ConsoleAndroidGLSocialLib.Log_Debug("handleEventsTask: canceled");
            // This payload is JSON with status 16, but it is passed as the reason of the category
            // overload. Native therefore receives that JSON text through
            // nativeGameAPIDidNotCompleteWithError, with status 0 and category 8.
            postFailureToNative(PGSJsonUtil.eventsToMinimalJson(null, Collections.<PGSEventData> emptyList(), false,
                    16, requestedIdsOrNull, "handleEventsTask: canceled"), 8);
            return;
        }

        List<PGSEventData> normalized = new ArrayList<>();

        try
        {
            if (!t.isSuccessful())
            {
                Exception exception = t.getException();
                int statusCode = getStatusCode(exception);
                ConsoleAndroidGLSocialLib
                        .Log_Debug("handleEventsTask: task failed status=" + statusCode + " : " + exception);
                // The failure carries the ApiException status, or 8 for any other error, together
                // with the requested ids, in the JSON payload sent through emitFailure.
                postFailureToNative("handleEventsTask: task failed : " + exception, statusCode, requestedIdsOrNull);
                return;
            }

            AnnotatedData<EventBuffer> annotated = t.getResult();
            if (annotated == null)
            {
                ConsoleAndroidGLSocialLib.Log_Debug("handleEventsTask: AnnotatedData<EventBuffer> is null");
                postFailureToNative("handleEventsTask: AnnotatedData<EventBuffer> is null", 8,
                        requestedIdsOrNull);
                return;
            }

            EventBuffer buffer = annotated.get();
            if (buffer == null)
            {
                ConsoleAndroidGLSocialLib.Log_Debug("handleEventsTask: EventBuffer is null");
                postFailureToNative("handleEventsTask: EventBuffer is null", 8,
                        requestedIdsOrNull);
                return;
            }

            try
            {
                for (Event e : buffer)
                {
                    // Null entries and entries without an id are skipped silently, so the events
                    // array can be shorter than the requested ids.
                    if (e == null)
                    {
                        continue;
                    }

                    String id = e.getEventId();
                    if (id == null)
                    {
                        continue;
                    }

                    normalized.add(new PGSEventData(id, e.getName(), e.getDescription(), e.getValue(), e.getFormattedValue(),
                            e.isVisible()));
                }
            }
            finally
            {
                // Released in finally, so the buffer is freed even if reading an Event throws. The
                // fields needed later were already copied into PGSEventData.
                buffer.release();
            }
        }
        catch (Exception ex)
        {
            ConsoleAndroidGLSocialLib.Log_Debug(
                    "handleEventsTask: exception=" + ex.getClass().getSimpleName() + " : " + ex);
            postFailureToNative("handleEventsTask: exception=" + ex.getClass().getSimpleName() + " : " + ex,
                    getStatusCode(ex), requestedIdsOrNull);
            return;
        }

        // The success payload always has status 0 and no reason. Only ids and values are included.
        String json = PGSJsonUtil.eventsToMinimalJson(null, normalized, true, 0,
                requestedIdsOrNull, null);

        // Native gets only the first requested id, even for multi-id loads. For loadAllEvents,
        // notifyNative turns null into "". The full list stays in the JSON's requestedIds.
        String singleId = (requestedIdsOrNull != null && requestedIdsOrNull.length > 0) ? requestedIdsOrNull[0] : null;
        notifyNative(json, singleId);
    }

    /**
     * Null json becomes "{}" and a null id becomes "", so native never receives null strings here.
     */
    private void notifyNative(String json, @Nullable String requestedIdOrEmpty)
    {
        ConsoleAndroidGLSocialLib.Log_Debug("notifyNative: json=" + json + " requestedId=" + requestedIdOrEmpty);
        if (json == null)
            json = "{}";
        if (requestedIdOrEmpty == null)
            requestedIdOrEmpty = "";

        if (Looper.myLooper() == Looper.getMainLooper())
        {
            emitEventData(requestedIdOrEmpty, json);
        }
        else
        {
            // The lambda needs effectively final values, and json and requestedIdOrEmpty are
            // reassigned above, so copies are captured instead.
            final String safeRequestedId = requestedIdOrEmpty;
            final String safeJson = json;
            mMainHandler.post(() -> emitEventData(safeRequestedId, safeJson));
        }
    }

    // Each emit* forwards one native callback, unless this manager has been retired.
    private void emitEventData(String requestedId, String json)
    {
        // Checked when the callback actually runs. A post queued before retire() is therefore
        // dropped if it runs afterwards.
        if (isRetired(NativeOutcome.EVENT_DATA))
            return;

        GameAPIAndroidGLSocialLib.nativeGameAPIEventCompleteWithData(requestedId, json);
    }

    private void emitFailure(String message)
    {
        if (isRetired(NativeOutcome.FAILURE))
            return;

        GameAPIAndroidGLSocialLib.nativeGameAPIDidNotComplete(message);
    }

    private void emitComplete()
    {
        if (isRetired(NativeOutcome.INCREMENT_RESULT))
            return;

        GameAPIAndroidGLSocialLib.nativeGameAPIComplete();
    }

    // Returns true if this manager was retired and the caller must not touch native.
    private boolean isRetired(NativeOutcome outcome)
    {
        // Each dropped callback is logged as a minor error with its kind, so a log shows what a
        // re-initialization swallowed.
        if (!mRetired)
            return false;
        ConsoleAndroidGLSocialLib.Log_Minor_Error(
                "PGSEventsManager: dropping " + outcome + " - superseded by a re-init");
        return true;
    }

    /** Marks this manager as superseded by a re-init: its remaining native callbacks are dropped. */
    public void retire()
    {
        ConsoleAndroidGLSocialLib.Log_Debug("PGSEventsManager: retired - its remaining callbacks are dropped");
        // Volatile, so the write is seen by later checks on the main thread or a Task thread. The
        // flag is consulted only by emitEventData, emitFailure and emitComplete, so callbacks made
        // directly through nativeGameAPIComplete or nativeGameAPIDidNotCompleteWithError still go
        // out.
        mRetired = true;
    }

    /**
     * The reason embeds the numeric status and its getErrorString text. The status and category
     * themselves are derived again in postExceptionFailureToNative.
     */
    private void postApiFailureToNative(@NonNull String operation, @Nullable Exception exception)
    {
        int statusCode = getStatusCode(exception);
        postExceptionFailureToNative(operation + " failed, status=" + statusCode + " (" + getErrorString(statusCode)
                + ")", exception);
    }

    // Reports the ApiException status code (0 for any other exception) with its error category.
    private void postExceptionFailureToNative(@NonNull String reason, @Nullable Exception exception)
    {
        int statusCode = getStatusCode(exception);
        // Example: an IllegalStateException gives getStatusCode 8, so native receives status 0 and
        // category 10. An ApiException with status 7 gives status 7 and category 3.
        postFailureToNative(reason, exception instanceof ApiException ? statusCode : 0, getErrorCategory(statusCode));
    }

    private void postFailureToNative(String reason)
    {
        // One-argument form: a JSON payload with status 8 and no ids, delivered through
        // emitFailure.
        postFailureToNative(reason, 8, null);
    }

    private void postFailureToNative(String reason, int category)
    {
        // Category form: status 0 and the given category, sent directly to native with no JSON.
        postFailureToNative(reason, 0, category);
    }

    /**
     * Native receives the whole JSON payload as the message of nativeGameAPIDidNotComplete. This
     * path is suppressed after retire().
     */
    private void postFailureToNative(String reason, int internalStatusCode, @Nullable String[] requestedIdsOrNull)
    {
        String json = PGSJsonUtil.eventsToMinimalJson(null, Collections.<PGSEventData> emptyList(), false,
                internalStatusCode, requestedIdsOrNull, reason);

        ConsoleAndroidGLSocialLib.Log_Debug("postFailureToNative: " + json);

        if (Looper.myLooper() == Looper.getMainLooper())
        {
            emitFailure(json);
        }
        else
        {
            mMainHandler.post(() -> emitFailure(json));
        }
    }

    private void postFailureToNative(String reason, int statusCode, int category)
    {
        ConsoleAndroidGLSocialLib.Log_Debug(
                "postFailureToNative: statusCode=" + statusCode + " category=" + category + " : " + reason);

        // Direct call on the main thread, otherwise a post to it. There is no retire check on this
        // path.
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            GameAPIAndroidGLSocialLib.nativeGameAPIDidNotCompleteWithError(reason, statusCode, category);
        }
        else
        {
            mMainHandler.post(() -> GameAPIAndroidGLSocialLib.nativeGameAPIDidNotCompleteWithError(reason, statusCode, category));
        }
    }

    private static int getStatusCode(@Nullable Exception exception)
    {
        if (exception instanceof ApiException)
            return ((ApiException) exception).getStatusCode();

        // Any non-ApiException, including null, maps to 8, which getErrorCategory turns into
        // category 10.
        return 8;
    }

    // Human-readable description of a Play Games status code.
    @NonNull
    private static String getErrorString(int statusCode)
    {
        switch (statusCode)
        {
            case 4:
                return "SIGN_IN_REQUIRED: no signed-in Play Games player; sign in before fetching stats";
            case 5:
                return "INVALID_ACCOUNT: the account used to sign in is not valid";
            case 7:
                return "NETWORK_ERROR: the call could not reach Play services; safe to retry";
            case 8:
                return "INTERNAL_ERROR: internal failure, or a local precondition that was not met";
            case 10:
                return "DEVELOPER_ERROR: the app is not set up correctly for Play Games";
            case 14:
                return "INTERRUPTED: the call was interrupted while waiting; safe to retry";
            case 15:
                return "TIMEOUT: the call did not complete in time; safe to retry";
            case 16:
                return "CANCELED: the call was canceled before it completed";
            case 17:
                return "API_NOT_CONNECTED: the Play Games API is unavailable on this device";
            case 26504:
                return "NETWORK_ERROR_NO_DATA: nothing cached on the device and the server could not be reached; retry once the player is online";
            case 26506:
                return "NETWORK_ERROR_OPERATION_FAILED: the network operation failed outright; safe to retry";
            case 26507:
                return "LICENSE_CHECK_FAILED: this build is not licensed for the signed-in player";
            case 26508:
                return "APP_MISCONFIGURED: package name, signing certificate or Play Console configuration does not match this build";
            case 26509:
                return "GAME_NOT_FOUND: no game matching this application id on the Play Console";
            case 26607:
                return "OPERATION_IN_FLIGHT: the same operation is already running; wait for it instead of issuing another fetch";
            case 26703:
                return "CONSENT_REQUIRED: the player has not given the consent Play Games needs";
            default:
                // Codes not listed above fall back to the Play Games library's own status string.
                return GamesClientStatusCodes.getStatusCodeString(statusCode);
        }
    }

    // Maps a status code to the error category reported to native.
    private static int getErrorCategory(int statusCode)
    {
        // Example: 26506 maps to 3, the same category as 7, 14 and 15. Any unlisted code, such as
        // 0, maps to 1.
        switch (statusCode)
        {
            case 4:
            case 5:
            case 26703:
                return 4;
            case 7:
            case 14:
            case 15:
            case 26506:
                return 3;
            case 8:
            case 17:
                return 10;
            case 10:
            case 26507:
            case 26508:
            case 26509:
                return 5;
            case 16:
                return 8;
            case 26504:
                return 2;
            case 26607:
                return 7;
            default:
                return 1;
        }
    }

    /**
     * Drops null and blank entries, trims the rest, and keeps the first occurrence of each id in
     * input order. A null array yields an empty array, which the caller reports as no valid ids.
     */
    @NonNull
    private static String[] sanitizeEventIds(@Nullable String[] eventIds)
    {
        if (eventIds == null)
            return new String[0];

        List<String> result = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (String id : eventIds)
        {
            if (id == null)
                continue;

            String trimmed = id.trim();
            if (trimmed.isEmpty())
                continue;

            // The comparison is made after trimming, so " a" and "a" count as one id.
            if (seen.add(trimmed))
                result.add(trimmed);
        }

        return result.toArray(new String[0]);
    }

    @Nullable
    private Activity getActivity()
    {
        // Returns null once the Activity has been collected, and callers treat that like a
        // finishing Activity.
        return mActivityRef.get();
    }
}
