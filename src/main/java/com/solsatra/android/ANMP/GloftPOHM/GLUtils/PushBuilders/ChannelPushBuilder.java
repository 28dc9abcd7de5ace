/*
 * Turns the fields inherited from PushBuilder into a system Notification posted on a notification
 * channel. build delegates to buildNotification, which fills a Notification.Builder and then picks
 * one expanded style: big text by default, a big picture when a remote image is enabled and
 * loaded, or an inbox list when there are several lines. Optional extras such as the delete intent
 * and progress are applied only when set.
 */
package com.solsatra.android.ANMP.GloftPOHM.GLUtils.PushBuilders;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.solsatra.android.ANMP.GloftPOHM.PushNotification.RemoteImageManager;
import com.solsatra.android.ANMP.GloftPOHM.PushNotification.SimplifiedAndroidUtils;
import com.solsatra.android.ANMP.GloftPOHM.R;

public class ChannelPushBuilder extends PushBuilder
{
	public ChannelPushBuilder(Context c)
	{
		super(c);
		Log.d("PushBuilderV26", "C:/Projects/MLP/MyLittlePony_671_android/lib/AndroidFramework/java/utils/PushBuilders/PushBuilderV26.java: 38 : Using Notification builder v26");
	}

	@Override
	public Notification build()
	{
		return buildNotification();
	}

	public Notification buildNotification()
	{
		// The constructor taking a channel id is the Android 8.0 (API 26) form, so channelId must
		// name a channel already registered with the system.
		Notification.Builder builder = new Notification.Builder(context, channelId);
		builder
				.setContentTitle(title)
				.setContentText(text)
				.setSmallIcon(R.drawable.pn_status_icon)
				.setWhen(when)
				.setContentIntent(contentIntent)
				.setTicker(title)
				.setAutoCancel(autoCancel)
				.setChannelId(channelId)
				.setNumber(badgeNumber)
				.setStyle(new Notification.BigTextStyle().bigText(text));

		// The remote image wins over inbox lines. If neither branch runs, the BigTextStyle set
		// above stays in place.
		if (SimplifiedAndroidUtils.useRemoteImage && SimplifiedAndroidUtils.remoteImageSource != null && RemoteImageManager.GetAsset() != null)
		{
			Log.w("PushBuilderV26", "C:/Projects/MLP/MyLittlePony_671_android/lib/AndroidFramework/java/utils/PushBuilders/PushBuilderV26.java: 64 : Setting Remote Image!");
			Notification.BigPictureStyle style = new Notification.BigPictureStyle();
			style.setBigContentTitle(title);
			style.setSummaryText(text);
			style.bigPicture(RemoteImageManager.GetAsset());
			builder.setStyle(style);
		}
		else if(inboxLines != null && inboxLines.length > 1)
		{
			Notification.InboxStyle invox = new Notification.InboxStyle();
			invox.setBigContentTitle( title );
			// Walking the array backwards puts the last element at the top. For example,
			// {"a","b","c"} is listed as c, b, a.
			for( int i = inboxLines.length-1; i >= 0; i-- )
				invox.addLine(inboxLines[i]);

			builder.setStyle(invox);
		}

		if(!useDefaults)
			builder.setDefaults(Notification.DEFAULT_ALL);

		builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), PushTheme.getIcon()));

		// This replaces the badgeNumber set above only when number is 2 or more. Otherwise
		// badgeNumber stays.
		if(number > 1)
			builder.setNumber(number);

		if( deleteIntent != null )
			builder.setDeleteIntent(deleteIntent);

		// Progress is applied only when hasProgress is set, with the values passed through as
		// stored.
		if(hasProgress)
			builder.setProgress(progressMax, progress, indeterminate);

		return builder.build();
	}
}
