/*
 * Listens for system locale changes and passes the new default language code to the Didomi
 * singleton. A receiver starts listening as soon as it is constructed.
 */
package io.didomi.sdk.locale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.didomi.sdk.Didomi;

import java.util.Locale;

public class LocaleChangeReceiver extends BroadcastReceiver {

    public LocaleChangeReceiver(Context context) {
        // Registration happens here, so the caller only has to create the receiver.
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Any exception is printed and dropped so a broadcast never propagates an error. This
            // covers reading the action and notifying the SDK.
            if (intent.getAction().compareTo(Intent.ACTION_LOCALE_CHANGED) == 0) {
                // The language comes from the JVM default locale, e.g. "fr" for a French locale.
                String languageCode = Locale.getDefault().getLanguage();
                Didomi.getInstance().onLanguageChanged(languageCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
