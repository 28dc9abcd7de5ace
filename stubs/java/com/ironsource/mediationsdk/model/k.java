/* Part of the IronSource SDK stand-in (see IronSource): a rewarded placement, under the name the glue calls. */
package com.ironsource.mediationsdk.model;

public class k {
}
