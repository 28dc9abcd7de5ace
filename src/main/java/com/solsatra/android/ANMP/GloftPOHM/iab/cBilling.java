/*
 * Holds one billing option: an id, which cItem uses as its key in the options table, and a table
 * of string properties.
 */
package com.solsatra.android.ANMP.GloftPOHM.iab;

import android.text.Html;

import java.util.Hashtable;

class cBilling
{
  private String id = "";
  private Hashtable<String, String> properties = new Hashtable();

  public cBilling()
  {
  }

  private static String GET_STR_CONST(int paramInt)
  {
    return InAppBilling.getStringConstant(0, paramInt);
  }

  public String getId()
  {
    return this.id;
  }

  public String getProperty(String paramString)
  {
    // A missing key gives an empty string rather than null; when the table is empty, a null key
    // also gets it instead of reaching Hashtable, which would throw.
    if ((!this.properties.isEmpty()) && (this.properties.containsKey(paramString)))
      return (String)this.properties.get(paramString);
    return "";
  }

  public void setId(String paramString)
  {
    this.id = paramString;
  }

  public void setProperty(String paramString1, String paramString2)
  {
    // Both checks matter because Hashtable.put throws on a null key or a null value.
    if ((paramString1 != null) && (paramString2 != null))
    {
      // values matching these constants are stored with their HTML markup resolved
      if ((paramString2.equals(GET_STR_CONST(78))) || (paramString2.equals(GET_STR_CONST(55))) || (paramString2.equals(GET_STR_CONST(54))))
        paramString2 = Html.fromHtml(paramString2).toString();
      this.properties.put(paramString1, paramString2);
    }
  }

  public String toString()
  {
    return null;
  }
}
