/*
 * Dialog button handler that sets the owner's host settingsState to 2 and opens the app-details
 * settings screen for the package in the URI, falling back to the general application settings
 * list if starting that activity throws.
 */
package com.solsatra.android.ANMP.GloftPOHM.installer;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SettingsClickListener implements DialogInterface.OnClickListener
{
	final SettingsPrompt owner;

	SettingsClickListener(final SettingsPrompt owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which)
	{
		// Set before any launch, so the state changes even when starting both screens fails.
		this.owner.host.settingsState = 2;
		try
		{
			final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.parse("package:com.solsatra.android.ANMP.GloftPOHM"));
			// setFlags replaces any flags already on the intent.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			GameInstaller.m_sInstance.startActivity(intent);

		} catch (Exception ex)
		{
			// Fall back to the general application settings screen
			final Intent intent2 = new Intent("android.settings.APPLICATION_SETTINGS");
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			GameInstaller.m_sInstance.startActivity(intent2);
		}
	}
}
