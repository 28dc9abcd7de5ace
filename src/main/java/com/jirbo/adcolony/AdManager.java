/*
 * Keeps the list of ad zones and the files they need. start2 takes the app id and zone ids,
 * chooses a storage directory, restores saved zones and starts a refresh. fetchAdConfig downloads
 * the shared resource list and each zone's config, and replaces the zone list only when every zone
 * has parsed. It then saves the zones and deletes stored files that are not in the download
 * cache's queue. Playback code asks it for zones by id, or for the next ready video zone in
 * rotation.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class AdManager
{
    Activity activity;

    String apiVersion = "1.1";
    String appId;

    /**
     * Static so the video activity can tell whether to open the file itself or pass a path.
     */
    static boolean storedInternally;
    boolean lowStorage;
    String storagePath;

    /**
     * Checked and set in refreshAds while holding the lock on cache, so a second refresh returns
     * early while one is running.
     */
    volatile boolean isRefreshing;

    static long lastRefresh = System.currentTimeMillis();

    ArrayList<String> zoneIds = new ArrayList<String>();

    ArrayList<AdManager$AdZoneInfo> zones = new ArrayList<AdManager$AdZoneInfo>();

    FileRegistry resources = new FileRegistry(this);
    DownloadQueue cache = new DownloadQueue(this);

    /**
     * Video zones already handed out in the current rotation; the list is cleared once no unused
     * playable zone remains.
     */
    ArrayList<String> recentZoneIds = new ArrayList<String>();

    boolean refreshRequested;

    AdManager(Activity activity)
    {
        this.activity = activity;
    }

    /**
     * Returns the first zone whose id matches; a match of another type gives null instead of
     * searching further.
     */
    public final VideoZone getVideoZone(String zone_id)
    {
        for (AdManager$AdZoneInfo type_check : zones)
        {
            if (type_check.getZoneId().equals(zone_id))
            {
                if (type_check.getType().equals("video_zone"))
                    return (VideoZone) type_check;
                else
                {
                    AdColony.logError("Zone " + zone_id + " exists but is not a video zone.");
                    return null;
                }
            }
        }
        AdColony.logError("No such zone: "+zone_id);
        return null;
    }

    public final BannerZoneInfo getBannerZone(String zone_id)
    {
        for (AdManager$AdZoneInfo type_check : zones)
        {
            if (type_check.getType().equals("banner_zone"))
            {
                // A null id returns the first banner zone in the list.
                if (zone_id == null || type_check.getZoneId().equals(zone_id))
                {
                    return (BannerZoneInfo) type_check;
                }
            }
        }
        AdColony.logError("No banner ads are currently available.");
        return null;
    }

    public final void requestRefresh() { refreshRequested = true; }

    private AdManager$AdZoneInfo getZoneInfo(int index, String type)
    {
        // Slot indexes start at 1: index 1 maps to zoneIds.get(0), and 0 or anything past the list
        // size is rejected.
        if (index <= 0 || index > zoneIds.size())
        {
            AdColony.logError("Invalid slot index " + index);
            new RuntimeException().printStackTrace();
            return null;
        }

        String zone_id = zoneIds.get(index -1);
        for (AdManager$AdZoneInfo zone : zones)
        {
            if (zone.getZoneId().equals(zone_id))
            {
                if (zone.getType().equals(type))
                    return zone;
                else
                {
                    AdColony.logError("Slot " + index + " is not of type " + type + ".");
                    new RuntimeException().printStackTrace();
                    return null;
                }
            }
        }
        AdColony.logError("No ad for zone " + zone_id + " is currently available.");
        return null;
    }

    final void refreshAds()
    {
        synchronized(cache)
        {
            // lastRefresh is updated even when the refresh is skipped because one is running or
            // memory is low.
            lastRefresh = System.currentTimeMillis();

            if (isRefreshing)
                return;
            if (AdColony.lowMemory)
                return;

            isRefreshing = true;
        }

        // The refresh runs on a new thread; isRefreshing is already set, so calls made meanwhile
        // return early.
        new Thread(new AdRefreshTask(this)).start();
    }

    final void fetchAdConfig()
    {
        cache.processQueue();

        // Connectivity is checked again after waits of 0.5 s, 1 s and 5 s, about 6.5 s in total,
        // before giving up.
        if (!NetworkStatus.isConnected())
        {
            try { Thread.sleep(500);  } catch (InterruptedException e) {}
            if (!NetworkStatus.isConnected())
            {
                try { Thread.sleep(1000); } catch (InterruptedException e) {}
                if (!NetworkStatus.isConnected())
                {
                    try { Thread.sleep(5000); } catch (InterruptedException e) {}
                    if (!NetworkStatus.isConnected())
                    {
                        AdColony.logError("Not connected to network.");
                        return;
                    }
                }
            }
        }

        if (zoneIds.size() == 0)
        {
            AdColony.logError("No Zone IDs defined.");
            return;
        }

        byte[] bytes = DataDownloader.download("https://www.adtilt.com/clients/skins/resource_json_iphone.json");
        // A response of 10 bytes or fewer is treated as no resource list.
        if (bytes == null || bytes.length <= 10)
            return;
        JsonNode resource_json = JSON.parse(new String(bytes));
        if (resource_json == null)
            return;
        JsonNode resources = resource_json.getObject("resources");

        queueResources(resources);

        ArrayList<AdManager$AdZoneInfo> new_zones = new ArrayList<AdManager$AdZoneInfo>();

        // One config request per zone id; any download or parse failure returns before zones is
        // replaced, so the previous zone list stays in use.
        for (int i = 0; i < zoneIds.size(); i++)
        {
            String append = "";
            append = append + "&app_version=" + NetworkStatus.url_encoded(apiVersion);
            append = append + "&dev_id=" + NetworkStatus.url_encoded(AdColony.getDeviceID());
            append = append + "&appzid=" + appId;
            append = append + "&network_status=" + NetworkStatus.status();
            append = append + "&zid=" + zoneIds.get(i);
            append = append + "&network=" + AdColony.network;
            append = append + "&language=" + NetworkStatus.url_encoded(AdColony.language);

            String access_url = "https://www.adtilt.com/clients/index.php?section=serve&action=adConfig" + append;
            // The request URL is signed before it is downloaded.
            access_url = URLSigner.sign(access_url, "YOUR_URL_SIGNING_KEY");

            bytes = DataDownloader.download(access_url);
            if (bytes == null)
                return;
            if (bytes.length < 10)
                AdColony.logError("*** Received empty JSON ***");

            JsonNode obj = JSON.parse(new String(bytes));
            if (obj == null)
                return;

            try
            {
                for (int j = 0; j < obj.size(); j++)
                {
                    AdManager$AdZoneInfo zone = AdManager$AdZoneInfo.create_from(obj.get(j));
                    if (zone != null)
                        new_zones.add(zone);
                }
            }
            catch (RuntimeException e)
            {
                AdColony.logError("Error parsing zone info:" + e);
                e.printStackTrace();
                return;
            }
        }
        // The list is replaced in a single assignment, and only after every zone has been fetched
        // and parsed.
        zones = new_zones;

        cache.processQueue();

        saveZoneMetadata();
        // Runs after the queue has been processed, so only files whose path is not in
        // cache.queuedUrls are removed.
        deleteUnusedFiles();
    }

    final boolean hasVideoAds()
    {
        // True as soon as any video zone holds one ready ad.
        for (AdManager$AdZoneInfo zone : zones)
            if (zone.getType().equals("video_zone"))
                for (VideoAd ad : ((VideoZone)zone).ads)
                    if (ad.isReady())
                        return true;

        return false;
    }

    /**
     * Round robin: the first pass skips zones already in recentZoneIds, and if none remain the
     * list is cleared and the first playable zone starts a new round; with playable zones A and B,
     * calls return A, B, then A again.
     */
    public final VideoZone getReadyVideoZone()
    {
        for (AdManager$AdZoneInfo zone : zones)
            if (zone.getType().equals("video_zone") && !recentZoneIds.contains(zone.getZoneId()))
                if (((VideoZone)zone).hasPlayableAd())
                {
                    recentZoneIds.add(zone.getZoneId());
                    return (VideoZone) zone;
                }

        recentZoneIds.clear();

        for (AdManager$AdZoneInfo zone : zones)
            if (zone.getType().equals("video_zone"))
                if (((VideoZone)zone).hasPlayableAd())
                {
                    recentZoneIds.add(zone.getZoneId());
                    return (VideoZone) zone;
                }

        AdColony.logError("No video ads are currently available.");

        return null;
    }

    static String todaysDate()
    {
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return date_format.format(new Date());
    }

    private void deleteUnusedFiles()
    {
        String[] files = new File(storagePath).list();

        if (files != null)
        {
            for (String file : files)
            {
                // Hidden files and adc.txt are always kept, and every other file whose path is not
                // in cache.queuedUrls is deleted.
                if (file.charAt(0) == '.') continue;
                if (file.equals("adc.txt")) continue;

                String path = storagePath + file;

                if (!cache.queuedUrls.contains(path))
                {
                    AdColony.logInfo("Deleting unused file: " + path);
                    new File(path).delete();
                }
            }
        }
    }

    private void saveZoneMetadata()
    {
        try
        {
            AdColony.logDebug("Saving zone.properties");

            JsonNode json = new JsonNode();
            // The version tag must match the one loadZoneMetadata checks, or the saved zones are
            // ignored on the next start.
            json.putString("version","v1");

            JsonArray array = new JsonArray();
            json.put("zone_info",array);

            for (AdManager$AdZoneInfo zone : zones)
                array.add4(zone.getJson());

            json.saveToFile("zone.properties");
        }
        catch (Exception e)
        { AdColony.logError("Error saving zone.properties."); }
    }

    final void initStorage()
    {
        try
        {
            // With external media mounted, data goes to a hidden directory on external storage and
            // the internal copy is removed; otherwise it stays in the app's files directory.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            {
                AdColony.logInfo("Storing ADC data externally.");
                storagePath = Environment.getExternalStorageDirectory() + "/.adc/";
                new File(storagePath).mkdirs();
                Dir.delete(new File(activity.getFilesDir().getAbsolutePath() + "/.adc"));
                storedInternally = false;
            }
            else
            {
                AdColony.logInfo("Storing ADC data internally.");
                storagePath = activity.getFilesDir().getAbsolutePath() + "/.adc/";
                new File(storagePath).mkdirs();
                storedInternally = true;
            }
        }
        catch (RuntimeException e)
        {
            AdColony.logError("Unexpected exception while inspecting filesystem:\n" + e.toString());
        }
        try
        {
            StatFs stats = new StatFs(storagePath);
            long block_size = stats.getBlockSize();

            // Less than 32*640*1024 = 20,971,520 bytes (20 MiB) free marks storage as low.
            if (stats.getAvailableBlocks() * block_size < 32 * 640 * 1024)
            {
                lowStorage = true;
                AdColony.logError("Running out of storage space on device - no new video downloads.");
            }
        }
        catch (RuntimeException e) { AdColony.logError("Unexpected exception during StatFs:\n"+e.toString()); }
    }

    final void start2(String[] args)
    {
        // args[0] is the app id and each later element is a zone id, so args must hold at least
        // one element.
        appId = args[0];

        for (int i = 1; i < args.length; i++)
            zoneIds.add(args[i]);

        // storagePath is set before the refresh, whose cleanup lists that directory.
        initStorage();

        loadZoneMetadata();

        refreshAds();
    }

    private void loadZoneMetadata()
    {
        try
        {
            // With no zone ids nothing is loaded, and that includes resource.properties.
            if (zoneIds.size() == 0)
                return;

            AdColony.logDebug("Loading zone.properties");

            JsonNode json = JSON.load("zone.properties");

            if (!json.getString("version").equals("v1"))
            {
                AdColony.logError("Wrong zone.properties version, aborting load.");
                return;
            }

            JsonNode array = json.getObject("zone_info");

            for (int i = 0, s = array.size(); i < s; i++)
            {
                JsonNode zone_json = array.get(i);

                String type = zone_json.getString("type");

                // An unrecognized type, or any exception, clears all zones loaded so far, so a
                // partial list is never kept.
                if      (type.equals("video_zone"))  zones.add(new VideoZone(     zone_json, AdManager$AdZoneInfo.FROM_STORAGE));
                else if (type.equals("banner_zone")) zones.add(new BannerZoneInfo(zone_json, AdManager$AdZoneInfo.FROM_STORAGE));
                else
                {
                    AdColony.logError("Unrecognized zone type: " + type);
                    zones.clear();
                    return;
                }
            }
        }
        catch (Exception e)
        {
            AdColony.logError("Error loading ADC metadata (zone.properties):\n");
            zones.clear();
        }

        try { resources.load("resource.properties"); }
        catch (Exception e) { AdColony.logError("Error loading resource.properties\n"); }
    }

    private void queueResources(JsonNode array)
    {
        try
        {
            for (int i = 0; i < array.size(); i++)
            {
                JsonNode res = array.get(i);
                String name = res.getObject("key").toString();
                String url  = res.getObject("location").toString();

                FileRegistry registry = resources;
                ResourceEntry entry = new ResourceEntry(name, url);
                // Entries are keyed by name, so a repeated key replaces the earlier entry.
                registry.entries.put(name, entry);

                // Files already on disk are only kept; others are downloaded
                if (registry.isCached(name) && !registry.refreshAll)
                    registry.manager.cache.markInUse(entry.getLocalPath());
                else
                    registry.manager.cache.enqueue(url, entry.getLocalPath(), null);
            }

            // Downloads are processed first, and refreshAll is then cleared so later runs only
            // fetch resources that are not yet cached.
            cache.processQueue();
            resources.refreshAll = false;

            AdColony.logDebug("Saving resource.properties");
            FileRegistry registry = resources;
            JsonArray list = new JsonArray();
            // All registry entries are written back, including ones loaded from earlier runs.
            for (ResourceEntry entry : registry.entries.values())
                list.add4(entry.json);
            list.saveToFile("resource.properties");
        }
        catch (Exception e)
        { AdColony.logError("Error queuing resources:\n" + e); }
    }
}
