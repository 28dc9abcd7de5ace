package com.solsatra.android.ANMP.GloftPOHM.PushNotification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

/**
 * The remote image of the current push: fetched from SimplifiedAndroidUtils.remoteImageSource on the
 * first call and kept while the source stays the same; null when there is none or it can't be had.
 */
public class RemoteImageManager
{
	private static String loadedSource;
	private static Bitmap asset;

	public static synchronized Bitmap GetAsset()
	{
		String source = SimplifiedAndroidUtils.remoteImageSource;
		if( source == null )
			return null;

		if( ! source.equals(loadedSource) )
		{
			loadedSource = source;
			asset = null;
			try( InputStream in = new URL(source).openStream() )
			{
				asset = BitmapFactory.decodeStream(in);
			}
			catch( Exception e )
			{
				Log.w("RemoteImageManager", "Remote image not loaded: " + source + " (" + e + ")");
			}
		}
		return asset;
	}
}
