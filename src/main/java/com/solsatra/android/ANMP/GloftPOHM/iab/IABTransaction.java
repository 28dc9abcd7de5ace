/*
 * Base class for one store's billing transaction, holding the PurchaseHelper it works through.
 * Subclasses must implement purchaseItem and onResult. Every other hook has a default that either
 * logs that it is undefined for this store or reports true. IAP and InAppBillingPlugin call the
 * pause, resume and activity-result hooks on whichever transaction InAppBilling reports as
 * current.
 */
package com.solsatra.android.ANMP.GloftPOHM.iab;

import android.content.Intent;
import android.util.Log;

import com.solsatra.android.ANMP.GloftPOHM.iab.common.PurchaseHelper;

abstract class IABTransaction
{
  /**
   * Public, and set here only by the constructor; it is null if the caller passes null.
   */
  public PurchaseHelper billingHelper = null;

  public IABTransaction(PurchaseHelper paramPurchaseHelper)
  {
    this.billingHelper = paramPurchaseHelper;
  }

  private static final void info(String paramString1, String paramString2)
  {
    Log.i(paramString1, "D:/MLP/trunk/lib/IAP/prj/android/crm/common/src/common/com/solsatra/iab/IABTransaction.java: 23 : " + paramString2);
  }

  public boolean isAvailable()
  {
    return true;
  }

  public boolean isRestoreSupported()
  {
    return true;
  }

  /**
   * Returning false lets InAppBillingPlugin.onActivityResult report that the result was not
   * handled.
   */
  public boolean notifyActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    info("InAppBilling", "notifyActivityResult undefined for this store");
    return false;
  }

  public void notifyPostNativePause()
  {
    info("InAppBilling", "notifyPostNativePause undefined for this store");
  }

  public void notifyPostNativeResume()
  {
    info("InAppBilling", "notifyPostNativeResume undefined for this store");
  }

  public void notifyPreNativePause()
  {
    info("InAppBilling", "notifyPreNativePause undefined for this store");
  }

  public void notifyPreNativeResume()
  {
    info("InAppBilling", "notifyPreNativeResume undefined for this store");
  }

  public abstract void onResult(int paramInt, String paramString);

  public void onSettingsChanged(String paramString)
  {
  }

  public abstract boolean purchaseItem(String paramString);

  public void requestProductData(String paramString)
  {
    info("InAppBilling", "requestProductData undefined for this store");
  }

  public void requestSubscriptionData()
  {
    info("InAppBilling", "requestSubscriptionData undefined for this store");
  }

  public void requestSubscriptionDataById(String paramString)
  {
    info("InAppBilling", "requestSubscriptionData undefined for this store");
  }

  public String getStoreId()
  {
	return "";
  }
}
