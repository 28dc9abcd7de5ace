/*
 * Tracks per-zone play counters, playlist position, reward-play history and a timestamp per zone,
 * with persistence to state.properties. configure loads the file into the saved maps; lookups move
 * a zone's saved entry into the live map on first use, and saveState writes both with live values
 * overriding saved ones. Every access synchronizes on lock, which configure creates, so configure
 * must run before any getter or setter. unload saves and clears loaded so a later configure
 * rebuilds everything.
 */
package com.jirbo.adcolony;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class StateManager
{
   static Object lock;
   
   static HashMap<String, Long> timestamps;
   static HashMap<String, VideoZoneState> zoneStates;
   
   static HashMap<String, Long> savedTimestamps;
   static HashMap<String, VideoZoneState> savedZoneStates;
   
   /**
    * Guards configure against reloading; saveState does nothing while it is false.
    */
   static volatile boolean loaded;
   
   static void clearCurPlays()
   {
      synchronized (lock)
      {
         // Started plays are reset in both live and saved states, covering zones not yet looked up
         // this run.
         Set<Map.Entry<String,VideoZoneState>> set = zoneStates.entrySet();
         
         for (Map.Entry<String,VideoZoneState> entry : set)
         {
            VideoZoneState c = entry.getValue();
            c.startedPlays = 0;
         }
         
         set = savedZoneStates.entrySet();
         
         for (Map.Entry<String,VideoZoneState> entry : set)
         {
            VideoZoneState c = entry.getValue();
            c.startedPlays = 0;
         }
      }
   }
   
   static void configure()
   {
      // A second call while loaded keeps the current maps and lock.
      if (loaded)
         return;
      
      lock = new Object();
      
      timestamps = new HashMap<String, Long>(); 
      savedTimestamps = new HashMap<String, Long>();
      zoneStates = new HashMap<String, VideoZoneState>();
      savedZoneStates = new HashMap<String, VideoZoneState>();
      
      try
      {
         JSONObject2 config = JSON.load("state.properties");
         
         if (config.has("timestamps"))
         {
            JSONObject2 jts = config.getObject("timestamps");
            for (String key : jts.keys())
            {
               savedTimestamps.put(key, jts.getLong(key));
            }
         }
         
         if (config.has("zone_state"))
         {
            JSONObject2 jzcs = config.getObject("zone_state");
            for (String key : jzcs.keys())
            {
               // Saved zone states are keyed by their own zoneId, not by the JSON key.
               VideoZoneState vzs = new VideoZoneState(jzcs.getObject(key));
               savedZoneStates.put(vzs.zoneId, vzs);
            }
         }
      }
      catch (Exception e)
      {
         AdColony.logError("Failed to load state.properties");
      }
      
      loaded = true;
   }

   /**
    * Callers must hold lock. On first lookup a zone takes its saved state object itself, or a new
    * VideoZoneState, and keeps it in zoneStates from then on.
    */
   static VideoZoneState findZoneState(String zone)
   {
      VideoZoneState vzs = zoneStates.get(zone);
      
      if (vzs == null)
      {
         vzs = savedZoneStates.get(zone);
         if (vzs == null)
            vzs = new VideoZoneState(zone);
         zoneStates.put(zone, vzs);
      }
      
      return vzs;
   }
   
   static int getCurInterval(String zone)
   {
      int ints;
      synchronized (lock)
      {
         VideoZoneState vzs = findZoneState(zone);
         ints = vzs.completedPlays;
      }
      return ints;
   }
   
   static int getCurPlays(String zone)
   {
      int plays;
      synchronized (lock)
      {
         VideoZoneState vzs = findZoneState(zone);
         plays = vzs.startedPlays;
      }
      return plays;
   }
   
   static int getCurVCPlays(String vz)
   {
      int num;
      synchronized (lock)
      {
         VideoZoneState vzs = findZoneState(vz);
         num = vzs.curVcPlays;
      }
      return num;
   }
   
   static String getLastVCPlayDate(String vz)
   {
      String date;
      synchronized (lock)
      {
         VideoZoneState vzs = findZoneState(vz);
         date = vzs.lastVcDate;
      }
      return date;
   }
   
   static int getPlaylistIndex(String zone)
   {
      int index;
      synchronized (lock)
      {
         VideoZoneState vzs = findZoneState(zone);
         index = vzs.playlistIndex;
      }
      return index;
   }

   static long getTimestamp(String zone)
   {
      long time;
      synchronized (lock)
      {
         // An unknown zone reads as 0 unless a saved timestamp exists; the value is cached in
         // timestamps so later saves include it.
         if (timestamps.containsKey(zone))
            time = timestamps.get(zone);
         else
         {
            time = 0;
            if (savedTimestamps.containsKey(zone))
              time = savedTimestamps.get(zone);
            timestamps.put(zone, time);
         }
      }
      return time;
   }
   
   static void saveState()
   {
      if (loaded == false)
         return;
      
      synchronized (lock)
      {
         try
         {
            JSONObject2 state = new JSONObject2();
            
            JSONObject2 ts = new JSONObject2();
            state.put("timestamps", ts);
            
            // Saved values are copied first and live ones laid over them, so a zone changed this
            // run is written with its current value.
            HashMap<String, Long> allTimestamps = new HashMap<String, Long>(savedTimestamps);
            allTimestamps.putAll(timestamps);
            for (String key : allTimestamps.keySet())
            {
               JSONNumber jn = new JSONNumber(allTimestamps.get(key));
               ts.put(key, jn);
            }
            
            ts = new JSONObject2();
            state.put("zone_state", ts);
            
            HashMap<String, VideoZoneState> allZoneStates = new HashMap<String, VideoZoneState>(savedZoneStates);
            allZoneStates.putAll(zoneStates);
            Collection<VideoZoneState> vzss = allZoneStates.values();
            for (VideoZoneState vzs : vzss)
            {
               JSONObject2 zcd = new JSONObject2();
               ts.put(vzs.zoneId, zcd);
               // Only zone id, last reward date, reward play count and playlist index are written;
               // startedPlays and completedPlays never reach the file.
               zcd.putString("zone_id", vzs.zoneId);
               zcd.putString("last_vc_date", vzs.lastVcDate);
               zcd.putLong("cur_vc_plays", vzs.curVcPlays);
               zcd.putLong("playlist_index", vzs.playlistIndex);
            }
            
            state.saveToFile("state.properties");
            AdColony.logInfo("Saved state.properties.");
         }
         catch (Exception e)
         {
            AdColony.logError("Failed to save state.properties");
         }
      }
   }
   
   static void setCurInterval(String zone, int interval)
   {
      synchronized (lock)
      {
         VideoZoneState vzs = findZoneState(zone);
         vzs.completedPlays = interval;
      }
   }
   
   static void setCurPlays(String zone, int plays)
   {
      synchronized (lock)
      {
         VideoZoneState vzs = findZoneState(zone);
         vzs.startedPlays = plays;
      }
   }
   
   static void setCurVCPlays(String vz, int num)
   {
      synchronized (lock)
      {
         VideoZoneState vzs = findZoneState(vz);
         vzs.curVcPlays = num;
      }
      // Reward play counts are the only value saved at once; saveState takes lock again after this
      // block.
      saveState();
   }
   
   static void setLastVCPlayDate(String vz, String date)
   {
      synchronized (lock)
      {
         VideoZoneState vzs = findZoneState(vz);
         vzs.lastVcDate = date;
      }
   }


   static void setPlaylistIndex(String zone, int index)
   {
      synchronized (lock)
      {
         VideoZoneState vzs = findZoneState(zone);
         vzs.playlistIndex = index;
      }
   }

   static void setTimestamp(String zone, long time)
   {
      synchronized (lock)
      {
         // Timestamps go only to the live map; saveState merges them over the saved ones.
         timestamps.put(zone, time);
      }
   }
   
   static void unload()
   {
      if (loaded)
      {
         // The final save comes before loaded is cleared, since saveState does nothing once loaded
         // is false.
         saveState();
         
         synchronized (lock)
         {
            loaded = false;
         }
      }
   }
}
