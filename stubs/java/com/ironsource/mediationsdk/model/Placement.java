/* Part of the IronSource SDK stand-in (see IronSource): a rewarded placement. */
package com.ironsource.mediationsdk.model;

public class Placement {
}
