package com.jirbo.adcolony;

/**
 * Provides URL string resources used internally by the AdColony library.
 *
 */
public final class AdColonyUrls
{
   static final String baseUrl = "http://www.ads.example/clients/";

   /** Tracking URL for app activations. */
   static final String appTrackUrl = baseUrl + "index.php?section=tracking&action=appTrack";

   /** JSON resource URL. */
   static final String resourceJsonUrl = baseUrl + "skins/resource_json_iphone.json";

   /** Video ad configuration URL. */
   static final String adConfigUrl = baseUrl + "index.php?section=serve&action=adConfig";

   /** Base URL for all tracking */
   static final String trackingBaseUrl = baseUrl + "index.php?section=tracking_1_9_6&action=";

   // Video ad info tracking
   static final String videoRequestTrackUrl = trackingBaseUrl + "acVidRequestTrack";
   static final String videoSkipTrackUrl = trackingBaseUrl + "acVidSkipTrack";
   static final String videoStartTrackUrl = trackingBaseUrl + "acVidStartTrack";
   static final String videoImpressionTrackUrl = trackingBaseUrl + "acVidImpressionTrack";
   static final String videoInfoTrackUrl = trackingBaseUrl + "acVidInfoTrack";
   static final String videoDownloadTrackUrl = trackingBaseUrl + "acVidDownloadTrack";
   static final String videoContinueTrackUrl = trackingBaseUrl + "acVidContinueTrack";

   /** Quvy ad tracking URL. */
   static final String quvyTrackUrl = baseUrl + "index.php?section=tracking&action=quvyRevised";

   /** Error logging URL. */
   static final String errorLogUrl = baseUrl + "index.php?section=tracking&action=errorLog&devID=%@&appID=%@";

}
