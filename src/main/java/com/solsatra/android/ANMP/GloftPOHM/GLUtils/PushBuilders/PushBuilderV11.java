/*
 * Builds a status-bar notification with the platform Notification.Builder from the fields
 * PushBuilder holds: build calls newBuilder for the configured builder and turns it into a
 * Notification with getNotification.
 */
package com.solsatra.android.ANMP.GloftPOHM.GLUtils.PushBuilders;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.solsatra.android.ANMP.GloftPOHM.PushNotification.DontDisturbPolicy;
import com.solsatra.android.ANMP.GloftPOHM.PushNotification.SimplifiedAndroidUtils;
import com.solsatra.android.ANMP.GloftPOHM.R;

/** Builder for API 11 to 15: the platform Notification.Builder, with the sound rules of PushBuilderV10. */
public class PushBuilderV11 extends PushBuilder
{
	public PushBuilderV11(Context ctx)
	{
		super(ctx);
		Log.d("PushBuilderV11", "Using Notification builder v11");
	}

	@Override
	public Notification build()
	{
		return newBuilder().getNotification();
	}

	/** The fields every builder from API 11 sets; no sound or vibration during do-not-disturb time. */
	Notification.Builder newBuilder()
	{
		Notification.Builder tn = new Notification.Builder(context);
		tn.setContentTitle( title )
			.setContentText( text )
			.setSmallIcon( R.drawable.pn_status_icon )
			.setWhen( when )
			.setContentIntent( contentIntent )
			.setTicker( title )
			.setAutoCancel( autoCancel );

		if( ! DontDisturbPolicy.isDontDisturbeTime(context) )
		{
			boolean customSound = SimplifiedAndroidUtils.useCustomSound && SimplifiedAndroidUtils.customSoundName != null;
			// The id is 0 when no custom sound is asked for or when getIdentifier finds no raw
			// resource of that name, so both cases fall to the branches below.
			int soundId = customSound ? context.getResources().getIdentifier(SimplifiedAndroidUtils.customSoundName, "raw", context.getPackageName()) : 0;
			if( soundId > 0 )
			{
				tn.setSound( Uri.parse("android.resource://"+context.getPackageName()+"/raw/"+SimplifiedAndroidUtils.customSoundName) );
				// DEFAULT_SOUND is left out so that the custom uri is the sound that plays.
				tn.setDefaults( Notification.DEFAULT_VIBRATE|Notification.DEFAULT_LIGHTS );
			}
			else if( customSound || ! useDefaults )
			{
				// DEFAULT_ALL covers a custom sound that was not found, or useDefaults being
				// false; with no custom sound and useDefaults true, no defaults are set.
				tn.setDefaults( Notification.DEFAULT_ALL );
			}
		}

		// Large icon comes from the current push theme
		tn.setLargeIcon( BitmapFactory.decodeResource(context.getResources(), PushTheme.getIcon() ) );

		// A count of 1 or less leaves the number unset.
		if( number > 1 )
			tn.setNumber( number );

		if( deleteIntent != null )
			tn.setDeleteIntent( deleteIntent );

		if( hasProgress )
			tn.setProgress( progressMax, progress, indeterminate );

		return tn;
	}
}
