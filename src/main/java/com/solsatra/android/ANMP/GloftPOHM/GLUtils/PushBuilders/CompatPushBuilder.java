/*
 * Builds an Android Notification from the text, title, time, intents and flags kept by
 * PushBuilder, plus the priority and LED fields of this subclass. Sound, vibration and light
 * defaults depend first on DontDisturbPolicy, then on the shared custom-sound state in
 * SimplifiedAndroidUtils. All fields are read inside build(), so callers set them before calling
 * it.
 */
package com.solsatra.android.ANMP.GloftPOHM.GLUtils.PushBuilders;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.solsatra.android.ANMP.GloftPOHM.PushNotification.DontDisturbPolicy;
import com.solsatra.android.ANMP.GloftPOHM.PushNotification.SimplifiedAndroidUtils;
import com.solsatra.android.ANMP.GloftPOHM.R;

public class CompatPushBuilder extends PushBuilder {

	/* Settings only this builder passes on */
	int priority;
	/**
	 * Gates ledColor, ledOnMs and useDefaultLights: build() passes those three to u only when this
	 * is true, so set it along with them.
	 */
	boolean hasLedSettings;
	int ledColor;
	int ledOnMs;
	int useDefaultLights;
	
	public CompatPushBuilder(Context context) {
		super(context);
		// PRIORITY_DEFAULT (0) never passes the check in build(), so by default no priority is
		// handed on.
		priority = Notification.PRIORITY_DEFAULT;
		
		Log.d("PushBuilderV10", "C:/Projects/MLP/MyLittlePony_BC_android/lib/AndroidFramework/java/utils/PushBuilders/PushBuilderV10.java: 27 : Using NotificationCompat builder v10");
	}
	
	@Override
	public Notification build() {
		// Each call creates a new e_2, so nothing carries over between builds.
		NotificationCompat.e_2 builder = new NotificationCompat.e_2(context);
		
		builder.l(text);
		builder.k(title);
		builder.w(R.drawable.pn_status_icon);
		builder.C(when);
		builder.j(contentIntent);
		builder.z(text);
		builder.g(autoCancel);
		
		// During do-not-disturb time no sound, vibration or light defaults are passed at all,
		// whatever the custom sound or useDefaults settings are.
		if (!DontDisturbPolicy.isDontDisturbeTime(context)) {
		    if (SimplifiedAndroidUtils.useCustomSound && SimplifiedAndroidUtils.customSoundName != null) {
		        try {
		            Log.w("PushBuilderV10", "C:/Projects/MLP/MyLittlePony_BC_android/lib/AndroidFramework/java/utils/PushBuilders/PushBuilderV10.java: 51 : Custom Sound Detected!");
		            // Custom resource id
		            int resourceId = context.getResources().getIdentifier(SimplifiedAndroidUtils.customSoundName, "raw", context.getPackageName());
		    
		            // getIdentifier returns 0 when no raw resource has that name, which sends a
		            // missing sound to the DEFAULT_ALL branch.
		            if (resourceId > 0) {
		                Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + SimplifiedAndroidUtils.customSoundName);
		                builder.x(soundUri);
		                builder.m(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
		                Log.i("PushBuilderV10", "C:/Projects/MLP/MyLittlePony_BC_android/lib/AndroidFramework/java/utils/PushBuilders/PushBuilderV10.java: 58 : Setting custom sound: " + soundUri);
		            } else {
		                builder.m(Notification.DEFAULT_ALL);
		                Log.e("PushBuilderV10", "C:/Projects/MLP/MyLittlePony_BC_android/lib/AndroidFramework/java/utils/PushBuilders/PushBuilderV10.java: 63 : Custom sound not found! [" + SimplifiedAndroidUtils.customSoundName + "] Setting default values");
		            }
		        } catch (Exception ex) {
		            // Any exception during the lookup falls back to DEFAULT_ALL, the same as a
		            // missing resource.
		            builder.m(Notification.DEFAULT_ALL);
		            Log.e("PushBuilderV10", "C:/Projects/MLP/MyLittlePony_BC_android/lib/AndroidFramework/java/utils/PushBuilders/PushBuilderV10.java: 65 : Exception: " + ex);
		            ex.printStackTrace();
		        }
		    } else if (!useDefaults) {
		        builder.m(Notification.DEFAULT_ALL);
		    }
		} else {
		    Log.w("PushBuilderV10", "C:/Projects/MLP/MyLittlePony_BC_android/lib/AndroidFramework/java/utils/PushBuilders/PushBuilderV10.java: 75 : Don't Disturb Time! Setting Sounds/Vibration OFF");
		}
		
		
		// The PushTheme icon resource is decoded into a new Bitmap on every build.
		builder.p(BitmapFactory.decodeResource(context.getResources(), PushTheme.getIcon()));
		
		 // PRIORITY_HIGH is 1 and PRIORITY_MAX is 2, so only PRIORITY_MAX reaches s; low, default
		 // and high are dropped.
		 if (priority > Notification.PRIORITY_HIGH ) {
			 builder.s(priority);
		 }
		 
		 if ( deleteIntent != null )
			 builder.n(deleteIntent );
	        
        if ( hasLedSettings ) {
        	builder.u(ledColor, ledOnMs, useDefaultLights);
        }
         
		return builder.b();
	}

}
