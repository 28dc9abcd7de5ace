package com.rentavik.lib.persistance;

import android.content.Context;
import android.os.Build;

import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.persistance.preferences.db.DatabaseBasedPreferences;
import com.rentavik.lib.persistance.preferences.sharedprefs.SharedPrefsStore;
import com.rentavik.lib.util.LoggerExt;
import com.rentavik.lib.util.Utils;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Class keeps all the information about rentavik view, including last response
 */
final class RentavikStatePrefs implements RentavikState, Runnable {

    /**
     * Id of rentavik view
     */
    private final String id;

    /**
     * Last response from server
     */
    private ResponseBean response;

    /**
     * Current publisher id
     */
    private String publisherId;

    /**
     * Current zone id
     */
    private String zoneId;


    /**
     * Default publisher Id, without override
     */
    private String defaultPublisherId;

    /**
     * Default zone Id, without override
     */
    private String defaultZoneId;

    /**
     * Current refresh interval 
     */
    private int refreshInterval;

    /**
     * Current SS refresh interval
     */
    private int ssRefreshInterval;

    /**
     * Current pause status.
     */
    private boolean paused;    
    
    /**
     * Notes to back up state of Rentavik view
     */
    private volatile boolean dirty;    
    
    /**
     * store to save
     */
    private final PreferenceStore preferences;

    /**
     * LOG tag.
     */
    private static final String TAG = "Preferences";

    /**
     * Tag for the publisher id
     */
    private static final String PUB_KEY = "pub_key";

    /**
     * Tag for the zone id
     */
    private static final String ZONE_KEY = "zone_key";

    /**
     * Tag for the determining if view is paused or not
     */
    private static final String PAUSED_KEY = "paused_key";

    /**
     * Tag for the refresh interval
     */
    private static final String REFRESH_INTERVAL_KEY = "refresh_interval_key";


    /**
     * Tag for the SS refresh interval
     */
    private static final String SS_REFRESH_INTERVAL_KEY = "ss_refresh_interval_key";

    /**
     * Logger instance.
     */
    private static final LoggerExt LOG = LoggerExt.getInstance();

    /**
     * Executor used to write preferences on the background thread.
     */
    private static final Executor SAVE_EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        /**
         * {@inheritDoc}
         */
        @Override
        public Thread newThread(final Runnable runnable) {
            // Saves run on one thread at lowered priority, so commits happen one at a time in the
            // order they were scheduled.
            final Thread thread = new Thread(runnable);
            Utils.lowerThreadPriority(thread);
            thread.setName("Save preferences thread");
            return thread;
        }
    });

    /**
     * Initialize all the parameters
     * @param uniqueId  id of rentavik view
     * @param context application context
     */
    RentavikStatePrefs(final String uniqueId, final Context context) {
        id = uniqueId;
        // A case-sensitive substring test on the manufacturer string picks the store once per
        // instance; any other value uses shared prefs keyed by the view id.
        if (Build.MANUFACTURER.indexOf("Samsung") != -1){
            //Samsung devices write all the preferences to database instead of shared prefs.
            preferences = new DatabaseBasedPreferences(context);
        } else {
            preferences = new SharedPrefsStore(context, uniqueId);
        }
    }

    /*
     * Main methods of the interface.
     */
    /**
     * {@inheritDoc}
     */
    @Override
    public String getPublisherId() {
        return publisherId;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setRefreshInterval(final int interval) {
        refreshInterval = interval;
        // Setters only stage values in the store; nothing reaches storage until saveIfDirty or
        // clear schedules a commit.
        dirty = true;
        preferences.putInt(key(REFRESH_INTERVAL_KEY), refreshInterval);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void setResponse(final ResponseBean bean) {
        // The response is held in memory only; it is never written to or read from the preference
        // store here.
        response = bean;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setPublisherId(final String publisherId) {
        this.publisherId = publisherId;
        // Also resets the fallback, so a later configuration without "pub" goes back to this
        // value.
        defaultPublisherId = publisherId;
        dirty = true;
        preferences.putString(key(PUB_KEY), this.publisherId);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void applyConfiguration(final Map<String, Object> configuration) {
        final String pubId = (String) configuration.get("pub");
        LOG.debug(TAG, "Param 'pub' from server: {0}", pubId);
        // A server value overrides the id for this session only; it does not set dirty or touch
        // the store. A missing key restores the default. A non-String value throws
        // ClassCastException.
        publisherId = pubId != null ? pubId : defaultPublisherId;
        final String zonId = (String) configuration.get("zone");
        LOG.debug(TAG, "Param 'zone' from server: {0}", zonId);
        zoneId = zonId != null ? zonId : defaultZoneId;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setPaused(final boolean value) {
        paused = value;
        dirty = true;
        preferences.putBoolean(key(PAUSED_KEY), paused);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public String getZoneId() {
        return zoneId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSsRefreshInterval(final int interval) {
        ssRefreshInterval = interval;
        dirty = true;
        preferences.putInt(key(SS_REFRESH_INTERVAL_KEY), ssRefreshInterval);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setZoneId(final String zoneId) {
        this.zoneId = zoneId;
        defaultZoneId = zoneId;
        dirty = true;
        preferences.putString(key(ZONE_KEY), this.zoneId);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public int getRefreshInterval() {
        return refreshInterval;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isActive() {
        // Always false for this implementation.
        return false;
    }
        
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPaused() {
        return paused;
    }
    
    /*
     * Base methods.
     */
    /** 
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // Equality and hash depend on the id alone, so two instances for the same view are equal
        // whatever their state.
        RentavikStatePrefs other = (RentavikStatePrefs) obj;
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((id == null) ? 0 : id.hashCode());
        return result;
    }

    /*
     * RentavikState interface methods.
     */
    /**
     * {@inheritDoc}
     */
    @Override
    public void load() {
        // Missing keys give null, 0 and false. The default ids are filled from storage, so
        // applyConfiguration without "pub" or "zone" after load falls back to the stored id.
        publisherId = preferences.getString(key(PUB_KEY), null);
        zoneId = preferences.getString(key(ZONE_KEY), null);
        defaultPublisherId = publisherId;
        defaultZoneId = zoneId;
        refreshInterval = preferences.getInt(key(REFRESH_INTERVAL_KEY), 0);
        paused = preferences.getBoolean(key(PAUSED_KEY), false);
        ssRefreshInterval = preferences.getInt(key(SS_REFRESH_INTERVAL_KEY), 0);
        final boolean hasPreferences = hasIds();
        if (!hasPreferences) {
            LOG.info(TAG, "No saved preferences for rentavik view with id ''{0}''.",
                    id);
        }
        // The response is not loaded from storage; this logs only one already set in memory.
        if (response != null) {
            LOG.debug(TAG, "Loaded last response for ''{0}'':  ''{1}''.", id,
                    Utils.toJson(response));
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void saveIfDirty() {
        // dirty is volatile because setters set it on the caller's thread and run() resets it on
        // the save thread.
        if (dirty) {
            scheduleSave();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clear() {
        LOG.debug(TAG, "Cleared all preferences for ''{0}'' Rentavik view", id);
        // Always schedules a commit, dirty or not, so the cleared store is written out.
        preferences.clear();
        scheduleSave();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ResponseBean getResponse() {
        return response;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSsRefreshInterval() {
        return ssRefreshInterval;
    }

    /*
     * Utility methods
     */
    /** {@inheritDoc} 
     * Commits the preferences; runs on the save executor thread. 
     */
    @Override
    public void run() {
        LOG.debug(TAG, "Saving preferences for ''{0}'' Rentavik view", id);
        //safe check. Set dirty back to true if commit was not successful.
        dirty = false;
        if (!preferences.commit()) {
            dirty = true;
            LOG.warn(TAG, "Failed to save state of ''{0}'' Rentavik view", id);
        }
    }

    /**
     * Method to enqueue asynchronous save of changes to file.
     */
    private void scheduleSave() {
        // The same instance is queued each time; repeated calls queue repeated commits.
        SAVE_EXECUTOR.execute(this);
    }

    /**
     * Method checks if its has publisher and zone ID.
     * @return true if has IDs
     */
    private boolean hasIds() {
        // Both ids must be present for saved state to count as existing.
        final boolean result = (publisherId != null) 
                && (zoneId != null);
        return result;
    }
   
    /**
     * Key for the preference based on rentavikId
     * @param idString Id String
     * @return a key
     */
    private String key(final String idString) {
        // The view id is used as a prefix, e.g. id "banner1" gives "banner1pub_key", so views
        // sharing one store do not collide.
        return id + idString;
    }
    
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("RentavikStatePrefs [mPublisherId=");
        builder.append(publisherId);
        builder.append(", mZoneId=");
        builder.append(zoneId);
        builder.append(", mId=");
        builder.append(id);
        builder.append(", mDefaultPubId=");
        builder.append(defaultPublisherId);
        builder.append(", mDefaultZoneId=");
        builder.append(defaultZoneId);
        builder.append("]");
        return builder.toString();
    }
}
