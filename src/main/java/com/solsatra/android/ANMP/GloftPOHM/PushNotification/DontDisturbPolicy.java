package com.solsatra.android.ANMP.GloftPOHM.PushNotification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/** Quiet time: the user's Do Not Disturb holds back some interruptions, so a push comes without sound or vibration. */
public class DontDisturbPolicy
{
	public static boolean isDontDisturbeTime(Context context)
	{
		if( Build.VERSION.SDK_INT < 23 )
			return false;

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if( manager == null )
			return false;

		int filter = manager.getCurrentInterruptionFilter();
		return filter != NotificationManager.INTERRUPTION_FILTER_ALL && filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
	}
}
