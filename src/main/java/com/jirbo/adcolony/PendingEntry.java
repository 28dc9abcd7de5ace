/*
 * Holds one queued reporting event: either an ad event tied to a zone and, optionally, a video ad,
 * or a plain type and value pair such as a tracking URL. Each ad event is stamped with the current
 * UTC time.
 */
package com.jirbo.adcolony;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

class PendingEntry
{
   String eventType;
   String adId;
   String zoneName;
   String videoId;
   String timestamp;
   String value;
   boolean isVcZone;
   boolean clientSideVC;
   
   PendingEntry(String type, AdColonyVideoAd ad, VideoAd vad, boolean client_side_vc)
   {
      eventType = type;
      clientSideVC = client_side_vc;
      
      VideoZone vz = ad.zone;
      adId = vz.getAdId();
      isVcZone = vz.isClientSideReward();
      
      SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
      date_format.setTimeZone(TimeZone.getTimeZone("GMT"));
      
      timestamp = date_format.format(new Date());
      
      if (vad != null)
      {
         zoneName = vad.getAdId();
         videoId = vad.data.getString("video_id");
         
         int x = videoId.indexOf('X');
         try
         {
            // Digits after the first 'X' in the video id are appended when nonzero, so id "abcX7"
            // turns "...Z" into "...Z-7"; with no 'X', indexOf gives -1 and the whole id is
            // parsed; unparsable ids leave the timestamp alone.
            int d = Integer.parseInt(videoId.substring(x+1));
            if (d != 0)
               timestamp =timestamp + "-" + d;
         }
         catch (NumberFormatException nfe) { }
         
         if (client_side_vc)
            timestamp += "v";
         
         videoId = vad.getVideoUrl();
         // Keeps only the file name after the last '/' of the video URL.
         videoId = videoId.substring(videoId.lastIndexOf('/') + 1);
      }
   }
   
   PendingEntry(String type, String val)
   {
      eventType = type;
      value = val;
   }
   
   static String timeOffset() 
   {
      SimpleDateFormat df = new SimpleDateFormat("Z", Locale.US);
      return df.format(new Date());
   }
   
   @Override
   public String toString()
   {
      return eventType + " : " + adId;
   }
}
