/*
 * Creates the push store when the launcher starts plug-ins and keeps it in a static field shared
 * by the package. Every other lifecycle hook does nothing, and activity results are never
 * consumed.
 */
package com.solsatra.android.ANMP.GloftPOHM.PushNotification;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftPOHM.PackageUtils.plugins.PluginLifecycleListener;

/** Starts push at the game's start: hands the application context to the push store and opens it. */
public class PushNotificationPlugin implements PluginLifecycleListener
{
	static PushDbHandler database;

	@Override
	public void onPluginStart(Activity activity, ViewGroup layout)
	{
		database = new PushDbHandler(activity.getApplicationContext());
		// Must follow construction; until it runs, the handler's database is null and every record
		// call fails quietly.
		database.openDatabase();
	}

	@Override
	public void onPreNativeResume()
	{
	}

	@Override
	public void onPostNativeResume()
	{
	}

	@Override
	public void onPreNativePause()
	{
	}

	@Override
	public void onPostNativePause()
	{
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}
}
