/*
 * Stores one zone-mapping row: the publisher, zone and view ids that were asked for, and the
 * publisher and zone ids the debug provider maps them to. There are no setters. Only the mapped
 * ids have public getters, and the original ids can be read only inside the class.
 */
package com.rentavik.lib.debugging;

public final class ZoneMapping
{
   public ZoneMapping(String publisherId, String zoneId,
                      String mappedPublisherId, String mappedZoneId,
                      String viewId)
   {
      this.publisherId = publisherId;
      this.zoneId = zoneId;
      this.mappedPublisherId = mappedPublisherId;
      this.mappedZoneId = mappedZoneId;
      this.viewId = viewId;
   }

   private String getPublisherId()
   {
      return publisherId;
   }

   private String getZoneId()
   {
      return zoneId;
   }

   private String getViewId()
   {
      return viewId;
   }

   public final String getMappedPublisherId()
   {
      return mappedPublisherId;
   }

   public final String getMappedZoneId()
   {
      return mappedZoneId;
   }

   private String publisherId;
   private String zoneId;
   private String mappedPublisherId;
   private String mappedZoneId;
   private String viewId;
}
