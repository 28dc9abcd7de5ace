/*
 * Immutable value holder for a single auction data string.
 */
package com.ironsource.mediationsdk.model

data class ApplicationAuctionSettings(
    @JvmField val auctionData: String = ""
)
