/*
 * Purchase subclass built from the signed purchase JSON and its signature; malformed JSON throws
 * JSONException.
 */
package com.solsatra.android.ANMP.GloftPOHM.iab;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

public class GooglePurchase extends Purchase
{
  public GooglePurchase(String paramString1, String paramString2)
    throws JSONException
  {
    super(paramString1, paramString2);
  }
}
