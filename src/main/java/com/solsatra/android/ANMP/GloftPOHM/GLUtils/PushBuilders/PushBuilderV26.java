/*
 * Builds a notification with the platform Notification.Builder on SDK 26 and above, passing
 * channelId to the builder. The style starts as a BigTextStyle of the text. It is replaced by a
 * BigPictureStyle when a remote image is enabled and RemoteImageManager has an asset, and
 * otherwise by an InboxStyle when there are at least two inbox lines. Unlike PushBuilderV10,
 * build() does not check DontDisturbPolicy or a custom sound.
 */
package com.solsatra.android.ANMP.GloftPOHM.GLUtils.PushBuilders;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.solsatra.android.ANMP.GloftPOHM.PushNotification.RemoteImageManager;
import com.solsatra.android.ANMP.GloftPOHM.PushNotification.SimplifiedAndroidUtils;
import com.solsatra.android.ANMP.GloftPOHM.R;

@TargetApi(Build.VERSION_CODES.O)
public class PushBuilderV26 extends PushBuilder
{
	public PushBuilderV26(Context ctx)
	{
		super(ctx);
		Log.d("PushBuilderV26", "D:/MLP/trunk/lib/AndroidFramework/java/utils/PushBuilders/PushBuilderV26.java: 38 : Using Notification builder v26");
	}

	@Override
	public Notification build()
	{
		Notification.Builder tn = new Notification.Builder(context, channelId);
		tn.setContentTitle( title )
			.setContentText( text )
				.setSmallIcon( R.drawable.pn_status_icon ) 
					.setWhen( when )
					.setContentIntent( contentIntent )
						.setTicker( title )
						.setAutoCancel( autoCancel )
						.setChannelId( channelId )
						.setNumber( badgeNumber )
						.setStyle( new Notification.BigTextStyle()
						.bigText( text ));

		if( SimplifiedAndroidUtils.useRemoteImage && SimplifiedAndroidUtils.remoteImageSource != null && RemoteImageManager.GetAsset() != null )
		{
			Log.w("PushBuilderV26", "D:/MLP/trunk/lib/AndroidFramework/java/utils/PushBuilders/PushBuilderV26.java: 64 : Setting Remote Image!");

			Notification.BigPictureStyle bps = new Notification.BigPictureStyle();

			bps.setBigContentTitle(title);
			bps.setSummaryText(text);
			bps.bigPicture( RemoteImageManager.GetAsset() );

			tn.setStyle( bps );
		}
		else if( inboxLines != null && inboxLines.length > 1 )
		{
			Notification.InboxStyle inboxStyle = new Notification.InboxStyle();

			inboxStyle.setBigContentTitle( title );
			// Lines are added from the end of the array backward, so {"a","b","c"} shows c, b, a.
			for( int i=inboxLines.length-1; i>=0; --i )
				inboxStyle.addLine( inboxLines[i] );

			tn.setStyle( inboxStyle );
		}

		// When useDefaults is true, no defaults are applied.
		if( ! useDefaults )
		{
			tn.setDefaults( Notification.DEFAULT_ALL );
		}

		// Large icon comes from the current push theme
		tn.setLargeIcon( BitmapFactory.decodeResource(context.getResources(), PushTheme.getIcon() ) );

		// Replaces the badgeNumber set above when number exceeds 1; for example, badgeNumber 5 and
		// number 3 give 3, while number 1 keeps 5.
		if( number > 1 )
			tn.setNumber( number );

		if( deleteIntent != null )
			tn.setDeleteIntent( deleteIntent );

		if( hasProgress )
			tn.setProgress( progressMax, progress, indeterminate );

		return tn.build();
	}
}
