package com.solsatra.android.ANMP.GloftPOHM.iab;

import android.app.Activity;
import android.util.Log;

import com.solsatra.android.ANMP.GloftPOHM.iab.common.PurchaseHelper;

import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one billing state of the game: the activity it was started with, the current store transaction
 * and the item catalog. IAP and InAppBillingPlugin both start it; the native engine holds the string
 * table and the store key.
 */
public class InAppBilling
{
    private static InAppBilling instance;
    private Activity activity;
    private IABTransaction currentTransaction;
    private Hashtable<String, cItem> catalog = new Hashtable();

    public static synchronized InAppBilling getInstance()
    {
        if (instance == null)
            instance = new InAppBilling();
        return instance;
    }

    /**
     * A second call with the same activity keeps the current transaction, so IAP and InAppBillingPlugin
     * may both start billing.
     */
    public static void init(Activity paramActivity)
    {
        InAppBilling localInAppBilling = getInstance();
        if ((localInAppBilling.activity == paramActivity) && (localInAppBilling.currentTransaction != null))
            return;
        localInAppBilling.activity = paramActivity;
        localInAppBilling.currentTransaction = new GooglePlayBillingTransaction(new PurchaseHelper(paramActivity));
        Log.i("InAppBilling", "billing started for " + paramActivity.getClass().getSimpleName());
    }

    public Activity getActivity()
    {
        return this.activity;
    }

    public IABTransaction getCurrentTransaction()
    {
        return this.currentTransaction;
    }

    /**
     * The catalog is a JSON object of items by id. An item has "title", "type", "default" (its default
     * option's id) and "options", an object of billing options by id, each an object of string
     * properties; the item's other keys are its properties. Data that does not parse leaves the
     * catalog as it was and returns false.
     */
    public static boolean setCatalog(String paramString)
    {
        Hashtable<String, cItem> localHashtable = new Hashtable();
        try
        {
            JSONObject localJSONObject = new JSONObject(paramString);
            Iterator<String> localIterator = localJSONObject.keys();
            while (localIterator.hasNext())
            {
                String id = localIterator.next();
                localHashtable.put(id, parseItem(localJSONObject.getJSONObject(id)));
            }
        }
        catch (JSONException localJSONException)
        {
            Log.e("InAppBilling", "catalog does not parse: " + localJSONException);
            return false;
        }
        getInstance().catalog = localHashtable;
        return true;
    }

    public cItem getItem(String paramString)
    {
        return this.catalog.get(paramString);
    }

    private static cItem parseItem(JSONObject paramJSONObject)
        throws JSONException
    {
        cItem localcItem = new cItem();
        Iterator<String> localIterator = paramJSONObject.keys();
        while (localIterator.hasNext())
        {
            String key = localIterator.next();
            if (key.equals("title"))
                localcItem.setTitle(paramJSONObject.getString(key));
            else if (key.equals("type"))
                localcItem.setProductType(paramJSONObject.getString(key));
            else if (key.equals("default"))
                localcItem.setDefaultOptionId(paramJSONObject.getString(key));
            else if (key.equals("options"))
            {
                JSONObject localOptions = paramJSONObject.getJSONObject(key);
                Iterator<String> localOptionIds = localOptions.keys();
                while (localOptionIds.hasNext())
                {
                    cBilling localcBilling = new cBilling();
                    localcBilling.setId(localOptionIds.next());
                    JSONObject localProperties = localOptions.getJSONObject(localcBilling.getId());
                    Iterator<String> localNames = localProperties.keys();
                    while (localNames.hasNext())
                    {
                        String name = localNames.next();
                        localcBilling.setProperty(name, localProperties.getString(name));
                    }
                    localcItem.addOption(localcBilling);
                }
            }
            else
                localcItem.setProperty(key, paramJSONObject.getString(key));
        }
        return localcItem;
    }

    /** The game's string table, held by the native engine. */
    public static native String getStringConstant(int paramInt1, int paramInt2);

    /** The store key, held by the native engine. */
    public static native String gk();
}
