/*
 * Builds the notification on the builder from newBuilder and adds one expanded style, chosen in
 * order: a big picture when the remote-image switch is on, a source is set and the image loads;
 * else an inbox when there are at least two lines; else long text. title, text and inboxLines are
 * inherited fields.
 */
package com.solsatra.android.ANMP.GloftPOHM.GLUtils.PushBuilders;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.solsatra.android.ANMP.GloftPOHM.PushNotification.RemoteImageManager;
import com.solsatra.android.ANMP.GloftPOHM.PushNotification.SimplifiedAndroidUtils;

/** Builder for API 16 to 25: that of API 11, plus the big styles of PushBuilderV26 (remote image, inbox lines or long text). */
public class PushBuilderV16 extends PushBuilderV11
{
	public PushBuilderV16(Context ctx)
	{
		super(ctx);
		Log.d("PushBuilderV16", "Using Notification builder v16");
	}

	@Override
	public Notification build()
	{
		Notification.Builder tn = newBuilder();

		if( SimplifiedAndroidUtils.useRemoteImage && SimplifiedAndroidUtils.remoteImageSource != null && RemoteImageManager.GetAsset() != null )
		{
			tn.setStyle( new Notification.BigPictureStyle()
					.setBigContentTitle( title )
					.setSummaryText( text )
					.bigPicture( RemoteImageManager.GetAsset() ) );
		}
		else if( inboxLines != null && inboxLines.length > 1 )
		{
			Notification.InboxStyle inboxStyle = new Notification.InboxStyle();
			inboxStyle.setBigContentTitle( title );
			// Lines are added from last to first, so for lines {a, b, c} the inbox shows c, b, a.
			for( int i=inboxLines.length-1; i>=0; --i )
				inboxStyle.addLine( inboxLines[i] );
			tn.setStyle( inboxStyle );
		}
		else
		{
			tn.setStyle( new Notification.BigTextStyle().bigText( text ) );
		}

		return tn.build();
	}
}
