/*
 * Declares an empty interface with no members, so implementers need no methods.
 */
package com.solsatra.adsmanager.Interstitial;

public interface InterstitialObjectInterface
{
}
