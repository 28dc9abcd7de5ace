/*
 * Collects notification settings in package-visible fields that version-specific subclasses read
 * in build() to produce an Android Notification. Callers get an instance from getBuilder, which
 * picks the subclass matching the device SDK level. They then call the setters and finally
 * build().
 */
package com.solsatra.android.ANMP.GloftPOHM.GLUtils.PushBuilders;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

public abstract class PushBuilder
{
	/* All settings needed for display and implemented on each subclass */
	String title;
	String text;
	PendingIntent contentIntent;
	boolean autoCancel;
	String channelId;

	Context context;

	long when;

	int number;
	String[] inboxLines;

	int progressMax;
	int progress;
	boolean indeterminate;

	PendingIntent deleteIntent;

	boolean hasProgress;
	boolean useDefaults;

	int badgeNumber;

	/** Constructor for a pushBuilder. */
	public PushBuilder(Context ctx)
	{
		// By default auto-cancel is on and every other setting is null, zero or false until a
		// setter changes it.
		context			= ctx;
		text			= null;
		title			= null;
		contentIntent	= null;
		deleteIntent	= null;
		when			= 0;
		autoCancel		= true;
		number			= 0;
		inboxLines		= null;
		progressMax		= 0;
		progress		= 0;
		indeterminate	= false;
		hasProgress		= false;
		useDefaults		= false;
		channelId       = null;
		badgeNumber     = 0;
	}

	/** Returns the correct builder version for the current SDK version. */
	public static PushBuilder getBuilder(Context ctx)
	{
		int version = Build.VERSION.SDK_INT;

		// SDK below 11 gets V10, 11 to 15 gets V11, 26 and above gets V26, and 16 to 25 falls
		// through to V16; for example, SDK 21 returns PushBuilderV16.
		if( version < 11 )
			return new PushBuilderV10(ctx);
		else if( version < 16 )
			return new PushBuilderV11(ctx);
		else if (version >= 26)
			return new PushBuilderV26(ctx);

		return new PushBuilderV16(ctx);
	}

	/**
	 * Stored separately from number; PushBuilderV26 passes it to setNumber first, and number may
	 * then replace it.
	 */
	public void setBadgeNumber(int val)
	{
		badgeNumber = val;
	}

	public void setText(String val)
	{
		text = val;
	}
	public void setChannelId2(String val)
	{
		channelId = val;
	}

	public void setTitle(String val)
	{
		title = val;
	}

	public void setAutoCancel2(boolean val)
	{
		autoCancel = val;
	}

	public void setContentIntent2(PendingIntent val)
	{
		contentIntent = val;
	}

	public void setWhen2(long val)
	{
		when = val;
	}

	public void setNumber2(int val)
	{
		number = val;
	}

	public void setInboxLines(String[] val)
	{
		inboxLines = val;
	}

	public void setDeleteIntent(PendingIntent val)
	{
		deleteIntent = val;
	}

	public abstract Notification build();
}
