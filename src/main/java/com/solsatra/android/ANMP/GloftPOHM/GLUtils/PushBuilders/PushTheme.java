package com.solsatra.android.ANMP.GloftPOHM.GLUtils.PushBuilders;

import com.solsatra.android.ANMP.GloftPOHM.R;

/** The look of the game's notifications: the large icon shown beside them. */
public class PushTheme
{
	public static int getIcon()
	{
		return R.drawable.pn_status_icon;
	}
}
