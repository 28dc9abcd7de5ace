/*
 * Builds a notification through NotificationCompat from the settings stored in PushBuilder. Sound,
 * vibration and lights are chosen in build(). During the quiet period reported by
 * DontDisturbPolicy none are set. Otherwise a named raw resource is used when custom sound is
 * enabled and found, and the platform defaults are used unless useDefaults is set. The large icon
 * comes from PushTheme, and the count, delete intent and progress are added only when set.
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

public class PushBuilderV10 extends PushBuilder
{
	public PushBuilderV10(Context ctx)
	{
		super(ctx);
		Log.d("PushBuilderV10", "D:/MLP/trunk/lib/AndroidFramework/java/utils/PushBuilders/PushBuilderV10.java: 27 : Using NotificationCompat builder v10");
	}

	@Override
	public Notification build()
	{
		NotificationCompat.Builder tn = new NotificationCompat.Builder(context);
		tn.setContentTitle( title );
		tn.setContentText( text );
		tn.setSmallIcon( R.drawable.pn_status_icon );
		tn.setWhen( when );
		tn.setContentIntent( contentIntent );
		tn.setTicker( title );
		tn.setAutoCancel( autoCancel );

		// During quiet time neither setDefaults nor setSound is called, so no default sound or
		// vibration is requested.
		if( ! DontDisturbPolicy.isDontDisturbeTime(context))
		{
			if( SimplifiedAndroidUtils.useCustomSound && SimplifiedAndroidUtils.customSoundName != null )
			{
				try
				{
					Log.w("PushBuilderV10", "D:/MLP/trunk/lib/AndroidFramework/java/utils/PushBuilders/PushBuilderV10.java: 51 : Custom Sound Detected!");

					// Change the Android default sound with this one
					int    soundId = context.getResources().getIdentifier(SimplifiedAndroidUtils.customSoundName, "raw", context.getPackageName());

					// Check if file exists, as we can't allow to be silenced
					if( soundId > 0 )
					{
						Uri soundUri = Uri.parse("android.resource://"+context.getPackageName()+"/raw/"+SimplifiedAndroidUtils.customSoundName);

						tn.setSound( soundUri );
						// DEFAULT_SOUND is left out so the platform default sound does not take
						// the place of the custom URI; vibration and lights keep their defaults.
						tn.setDefaults( Notification.DEFAULT_VIBRATE|Notification.DEFAULT_LIGHTS );
						Log.i("PushBuilderV10", "D:/MLP/trunk/lib/AndroidFramework/java/utils/PushBuilders/PushBuilderV10.java: 58 : Setting custom sound: "+soundUri);
					}
					else
					{
						Log.e("PushBuilderV10", "D:/MLP/trunk/lib/AndroidFramework/java/utils/PushBuilders/PushBuilderV10.java: 63 : Custom sound not found! ["+SimplifiedAndroidUtils.customSoundName+"] Setting default values");
						// A missing resource (identifier 0) or any exception here falls back to
						// DEFAULT_ALL, so the default sound still plays.
						tn.setDefaults( Notification.DEFAULT_ALL );
					}
				}
				catch (Exception e)
				{
					tn.setDefaults( Notification.DEFAULT_ALL );
					Log.e("PushBuilderV10", "D:/MLP/trunk/lib/AndroidFramework/java/utils/PushBuilders/PushBuilderV10.java: 65 : Exception: "+e);
					e.printStackTrace();
				}
			}
			else if( ! useDefaults )
			{
				// With useDefaults true and no custom sound, no defaults are applied.
				tn.setDefaults( Notification.DEFAULT_ALL );
			}
		}
		else {
			Log.w("PushBuilderV10", "D:/MLP/trunk/lib/AndroidFramework/java/utils/PushBuilders/PushBuilderV10.java: 75 : Don't Disturb Time! Setting Sounds/Vibration OFF");
		}

		// Large icon comes from the current push theme
		tn.setLargeIcon( BitmapFactory.decodeResource(context.getResources(), PushTheme.getIcon() ) );

		// A count of 0 or 1 is not shown; for example, 3 sets the displayed count to 3.
		if( number > 1 )
			tn.setNumber( number );

		if( deleteIntent != null )
			tn.setDeleteIntent( deleteIntent );

		if( hasProgress )
			tn.setProgress( progressMax, progress, indeterminate );

		return tn.build();
	}
}
