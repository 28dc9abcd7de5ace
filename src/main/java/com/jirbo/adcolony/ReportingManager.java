/*
 * Queues ad events and tracking URLs in memory, then starts a background ReportingTask that posts
 * each event's JSON to the server and interprets the reply. The pending list and the submitting
 * flag are checked and changed while holding the pending list's lock, and the log methods start a
 * submission only when none is marked as running. Event payloads and tracking URLs awaiting retry
 * live in the shared config, loaded from and saved to reporting.properties, so configure must run
 * first. Reward impressions raise hasUrgent until a send succeeds.
 */
package com.jirbo.adcolony;

import java.util.ArrayList;

class ReportingManager
{
   /**
    * Keyed by event type, plus "ext_tracking_url" for an array of URLs awaiting retry; entries are
    * removed once sent or dropped.
    */
   static JSONObject2 config;
   
   static ArrayList<PendingEntry> pending = new ArrayList<PendingEntry>();
   /**
    * Set by submit when a task thread starts; volatile so other threads see the change without
    * taking the lock.
    */
   static volatile boolean submitting;
   /**
    * True while an impression carrying a video reward still has to be delivered.
    */
   static volatile boolean hasUrgent;
   
   static void configure()
   {
      loadProperties();
      submit();
   }
   
   static void flush()
   {
      // Polls every 500 ms while a submission runs, sleeping outside the lock so the running task
      // can take it; returns once the queue is empty or submit has been called, even if submit
      // started nothing because the network was down.
      while (true)
      {
         synchronized(pending)
         {
            if (pending.size() == 0)
               return;
            if (submitting == false)
            {
               submit();
               return;
            }
         }
         
         // A submission is already running; wait for it to finish
         try
         {
            Thread.sleep(500);
         }
         catch (InterruptedException ie) {}
      }
   }
   
   static boolean handleResult(String result, int num, boolean success, boolean client_side_vc)
   {
      // A reply of exactly "ERROR" counts as a failed send.
      if (result.equals("ERROR"))
         return false;

      boolean result_ok = (result.indexOf("Success") != -1);
      
      // Reward data sits between two "{|V4VC|}" markers, 8 characters each, so
      // "Success{|V4VC|}u{|V4VC|}" yields the URL "u"; a single marker means no reward data and
      // only the Success check counts.
      int first_token = result.indexOf("{|V4VC|}");
      if (first_token != -1)
      {
         int second_token = result.lastIndexOf("{|V4VC|}");
         if (second_token == first_token)
            return result_ok;
         
         String url = result.substring(first_token + 8, second_token);
         
         // Reward outcomes go to mainHandler as message 0 on failure and as num on success; they
         // never change the return value.
         if (url.startsWith("vc_failure"))
         {
            AdColony.logError("VC failed.");
            AdColony.mainHandler.obtainMessage(0).sendToTarget();
            } else if (client_side_vc)
            {
              // With client-side reward the reply alone counts as success and the URL is not
              // fetched.
              AdColony.logInfo("Client-side VC success!.");
              AdColony.mainHandler.obtainMessage(num).sendToTarget();
            } else {

         // Otherwise the URL is fetched and its body must contain "vc_success" for the reward to
         // succeed.
         byte[] data = DataDownloader.download(url);
         if (data == null)
         {
            AdColony.logError("No response from bank server.");
            
            AdColony.mainHandler.obtainMessage(0).sendToTarget();
            }
         else
         {
            String callback = new String(data);
            if (callback.indexOf("vc_success") != -1)
            {
               AdColony.logInfo("VC success!.");
               AdColony.mainHandler.obtainMessage(num).sendToTarget();
               }
            else
            {
               AdColony.logError("VC failed.");
               AdColony.mainHandler.obtainMessage(0).sendToTarget();
            }
         }
         }
      } else if (success)
      {
         // A reward impression without markers counts as failed, so processVideoEvents keeps it
         // for retry.
         AdColony.logError("Expected |V4VC| in result, got:");
         AdColony.logError(result);
         return false;
         }
      
      return result_ok;
   }
   
   static void loadProperties()
   {
      // Loads only once; a missing or unreadable file leaves an empty config. A saved "impression"
      // entry means a reward impression from an earlier run is still undelivered.
      if (config == null)
      {
         try
         {
            config = JSON.load("reporting.properties");
            
            if (config.has("impression"))
            {
               hasUrgent = true;
               AdColony.logDebug("There are urgent V4VC impressions to deliver.");   
            }
         }
         catch (Exception e)
         {
            AdColony.logError("Failed to load reporting.properties");
            config = new JSONObject2();
         }
      }
   }
   
   static void logVideoBuyClick(AdColonyVideoAd ad)
   {
      synchronized(ReportingManager.pending)
      {
         VideoAd va = ad.adInfo;
         pending.add(new PendingEntry("buy_click", ad, va, ad.fromRequest));
         if (submitting == false)
            submit();
      }
      
      ad.sendTrackingEvent("ext_tracking_download");
   }
   
   static void logVideoContinueClick(AdColonyVideoAd ad)
   {
      synchronized(ReportingManager.pending)
      {
         VideoAd va = ad.adInfo;
         pending.add(new PendingEntry("continue_click", ad, va, ad.fromRequest));
         if (submitting == false)
            submit();
      }
   }
   
   static void logVideoImpression(AdColonyVideoAd ad, boolean skip_v4vc)
   {
      synchronized(ReportingManager.pending)
      {
         // An impression counts as a reward event only for requested ads not told to skip it, and
         // such impressions raise hasUrgent before queuing.
         boolean v4vc = ad.fromRequest && !skip_v4vc;
         if (v4vc)
            hasUrgent = true;
         VideoAd va = ad.adInfo;
         pending.add(new PendingEntry("impression", ad, va, v4vc));
         if (submitting == false)
            submit();
      }
      
      ad.sendTrackingEvent("ext_tracking_impression");
   }
   
   static void logVideoInfoClick(AdColonyVideoAd ad)
   {
      synchronized(ReportingManager.pending)
      {
         VideoAd va = ad.adInfo;
         pending.add(new PendingEntry("info_click", ad, va, ad.fromRequest));
         if (submitting == false)
            submit();
      }
      
      ad.sendTrackingEvent("ext_tracking_info");
   }
   
   static void logVideoRequest(AdColonyVideoAd ad)
   {
      synchronized(ReportingManager.pending)
      {
         // Request entries carry no video details and start no submission; they go out with the
         // next one.
         pending.add(new PendingEntry("request", ad, null, false));
      }
   }
   
   static void logVideoStart(AdColonyVideoAd ad)
   {
      synchronized(ReportingManager.pending)
      {
         VideoAd va = ad.adInfo;
         pending.add(new PendingEntry("start", ad, va, ad.fromRequest));
         if (submitting == false)
            submit();
      }

      ad.sendTrackingEvent("ext_tracking_start");
   }
   
   static void processExtTracking()
   {
      JSONObject2 url_array = config.getObject("ext_tracking_url");
      
      if (url_array != null)
      {
         if (AdColony.activity().isFinishing())
            return;
         
         // The key is removed before downloading so a fully successful pass leaves nothing; after
         // the first failed download the rest are not tried but all are re-queued, so A, B, C with
         // B failing stores [B, C].
         config.remove("ext_tracking_url");
         
         byte[] data = null;
         boolean failed = false;

         JSONArray failed_urls = new JSONArray();

         int num_urls = url_array.size();
         for (int i = 0; i < num_urls; i++)
         {
            String url = url_array.get(i).toString();
            data = null;

            if (!failed)
               data = DataDownloader.download(url);
            
            if (data == null)
            {
               failed_urls.addString(url);
               failed = true;
            }
         }
         
         if (failed)
         {
            AdColony.logDebug("ADC track failed - will retry later.");
            config.put("ext_tracking_url", failed_urls);
         }
      }
   }

   static void processVideoEvents(String tracking_event, String url)
   {
      JSONObject2 tracking_object = config.getObject(tracking_event);
      
      if (tracking_object != null)
      {
         // Returning while the activity finishes leaves the event in config for a later attempt.
         if (AdColony.activity().isFinishing())
            return;
         
         //*** ADD IN REQUIRED EVENT INFORMATION THAT'S MISSING ***
         tracking_object.putString("ad_col_version", "1.9.7");
         tracking_object.putString("time_offset", PendingEntry.timeOffset());
         tracking_object.putString("app_id", AdColony.adManager().appId);
         tracking_object.putString("device_id", AdColony.getDeviceID());
         tracking_object.putString("network_type", NetworkStatus.status());
         tracking_object.putString("tracking_type", tracking_event);

         String json_string = tracking_object.serialize();
         
         //*** ADD HASHES AND VERSION TO URL BEFORE SENDING***
         String full_url = url + "&adcol_version=" + NetworkStatus.url_encoded("1.9.7");
         full_url += "&dev_id=" + NetworkStatus.url_encoded(AdColony.getDeviceID());
         // The hash covers the exact serialized body, so json_string must be what gets posted.
         full_url += "&hash=" + URLSigner.getHash(json_string, "HASH_KEY_PLACEHOLDER");            
                 
         boolean must_send = false;
         int count = 1;
         
         JSONObject2 value = tracking_object.find("is_vc_zone");         
         if ((value != null) && (value.toString().equals("YES")))
            must_send = true;
         
         
         boolean client_side_vc = false;
         value = tracking_object.find("vc_client_side");         
         if ((value != null) && (value.toString().equals("YES")))
          client_side_vc = true;
         
         if ((must_send) && (tracking_event.equals("impression")))
            ReportingManager.hasUrgent = true;
         
         // The count sent with a reward message is the sum of "count" over every adinfo entry of
         // every zone in zone_data, so counts 2 and 3 give 5; a missing or malformed structure
         // throws and leaves count at 1, as do request events.
         if (!tracking_event.equals("request"))
         {
            try
            {
               JSONObject2 zone_array = tracking_object.getObject("zone_data");   
               int total = 0;

               for (JSONObject2 json_zone : zone_array)
               {
                  JSONObject2 adinfo_array = json_zone.getObject("adinfo");

                  for (JSONObject2 detail : adinfo_array)
                  {
                     total += detail.getInt("count");
                  }
               }

               count = total;
            }
            catch (Exception e) {}
         }
         
         // Only impressions are kept for retry on failure; every other event is dropped whether or
         // not it was sent.
         if (!tracking_event.equals("impression"))
            must_send = false;
         
         String result = HTTPRequest.post(full_url, json_string, "text/json");
            
         if (handleResult(result, count, must_send, client_side_vc))
         {
            config.remove(tracking_event);
            // hasUrgent is cleared only after a reward impression succeeds, so it stays up while a
            // retry is pending.
            if (must_send)
               ReportingManager.hasUrgent = false;
         }
         else
         {
            AdColony.logDebug("ADC event submission failed.");
            
            AdColony.logError(full_url);
            AdColony.logError(result);
            
            if (!must_send)
               config.remove(tracking_event);
         }
      }
   }
   
   static void saveProperties()
   {
      // Synchronizing on config needs loadProperties to have run, since a null config throws
      // NullPointerException here.
      synchronized(config)
      {
         try
         {
            config.saveToFile("reporting.properties");
         }
         catch (Exception e)
         {
            AdColony.logError("Failed to save reporting.properties");
         }
      }
   }
   
   public static void submit()
   {
      // Offline calls do nothing and leave submitting unchanged, so queued entries wait for a
      // later call.
      if (NetworkStatus.isConnected())
      {
         submitting = true;
         new Thread(new ReportingTask()).start();
      }
   }
   
   static void submitTrackingURL(String url)
   {
      synchronized(pending)
      {
         pending.add(new PendingEntry("ext_tracking_url", url));
         if (submitting == false)
            submit();
      }
   }
   
   public static void synchronizedSubmit()
   {
      synchronized(pending)
      {
         if (submitting == false)
            submit(); 
      }
   }      
}
