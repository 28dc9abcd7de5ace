/*
 * Describes one purchasable item: a title, a product type, string properties and a table of
 * cBilling options keyed by option id, one of which is named as the default. getDefaultOption
 * resolves the default id through getOption, so it gives null until an option with that id has
 * been added.
 */
package com.solsatra.android.ANMP.GloftPOHM.iab;

import android.text.Html;

import java.util.Hashtable;

class cItem
{
  private String defaultOptionId = "";
  private String productType = "";
  private String title = "";
  private Hashtable<String, String> properties = new Hashtable();
  private Hashtable<String, cBilling> options = new Hashtable();

  public cItem()
  {
  }

  private static String GET_STR_CONST(int paramInt)
  {
    return InAppBilling.getStringConstant(0, paramInt);
  }

  public void addOption(cBilling paramcBilling)
  {
    // A null option is ignored, and an option whose id is already present replaces the earlier
    // one.
    if (paramcBilling != null)
      this.options.put(paramcBilling.getId(), paramcBilling);
  }

  public cBilling getDefaultOption()
  {
    return getOption(this.defaultOptionId);
  }

  public String getDefaultOptionId()
  {
    return this.defaultOptionId;
  }

  public String getTitle()
  {
    return this.title;
  }

  public String getProductType()
  {
    return this.productType;
  }

  public cBilling getOption(String paramString)
  {
    // When options exist, a null id reaches Hashtable.get and throws NullPointerException; an
    // empty table returns null for any id.
    if (!this.options.isEmpty())
      return (cBilling)this.options.get(paramString);
    return null;
  }

  public String getProperty(String paramString)
  {
    if ((!this.properties.isEmpty()) && (this.properties.containsKey(paramString)))
      return (String)this.properties.get(paramString);
    return "";
  }

  public void setDefaultOptionId(String paramString)
  {
    this.defaultOptionId = paramString;
  }

  public void setTitle(String paramString)
  {
    this.title = paramString;
  }

  public void setProductType(String paramString)
  {
    this.productType = paramString;
  }

  public void setProperty(String paramString1, String paramString2)
  {
    // Null keys and values are dropped because Hashtable.put rejects them.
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
