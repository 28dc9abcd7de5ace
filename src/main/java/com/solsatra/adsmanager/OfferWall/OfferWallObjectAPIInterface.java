/*
 * Empty interface that BaseOfferWallObject implements; it declares no members to implement.
 */
package com.solsatra.adsmanager.OfferWall;

public interface OfferWallObjectAPIInterface
{
}
