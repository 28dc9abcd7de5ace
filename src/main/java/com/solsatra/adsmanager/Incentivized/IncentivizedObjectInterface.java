/*
 * Declares an empty interface; implementing it adds no required methods.
 */
package com.solsatra.adsmanager.Incentivized;

public interface IncentivizedObjectInterface
{
}
