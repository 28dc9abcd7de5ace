package com.solsatra.GLSocialLib;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class PlatformAndroid 
{
	/**
	 * Shared by all instances; each constructor call replaces it, so the last instance created
	 * wins.
	 */
	public static Context m_context = null;
	public static native void nativeInit();
	
	public PlatformAndroid(Context  Active_context)
	{
		m_context = Active_context;
	}
	
	/**
	 * Returns the response body, or null when the connection is not HTTP, the status is not 200,
	 * connection setup throws, or the body ends before its declared length.
	 */
	public static byte [] GetDataFromURL(String url)
	{
		 byte [] result = null;
		 try
			{
				Log.d("PlatformAndroid","Downloading data from url: " + url);

				URLConnection conn = (new URL(url)).openConnection();
				
				InputStream inputStream = null;
				int contentLength = -1;

				if(conn instanceof HttpURLConnection) {
					  try
					  {
						  HttpURLConnection httpConnection = (HttpURLConnection)conn;
						  httpConnection.setAllowUserInteraction(false);
						  httpConnection.setInstanceFollowRedirects(true);
						  httpConnection.setRequestMethod("GET");
						  httpConnection.connect();

						  int responseCode = httpConnection.getResponseCode();
						  if(responseCode == HttpURLConnection.HTTP_OK)
						  { 
							  inputStream = httpConnection.getInputStream();
							  contentLength = httpConnection.getContentLength();
						  }
						  else 
						  {
							  Log.d("PlatformAndroid", "response code diff than ok: " + responseCode);
							  throw new Exception();
						  }
					  }
					  catch(Exception e)
					  {
						  Log.e("PlatformAndroid", "Unable to get input stream from URL");
						  return null;
					  }
				}
				else
				{
					Log.e("PlatformAndroid", "Unable to open connection");
					return null;
				}
				
				try
				{
				//Read the data; without a known content length it is read in blocks until the stream ends
				if(contentLength < 0)
				{
					ByteArrayOutputStream baos = null;
					// Used only when the length is unknown (-1); a 10000-byte body, for example,
					// needs at least three reads, such as 4096, 4096 and 1808.
					int readBlockSize = 4096;
					baos = new ByteArrayOutputStream();
					 
					byte[] buffer = new byte[readBlockSize];
					int length = 0;
					while ((length = inputStream.read(buffer)) > 0) 
					{
						baos.write(buffer, 0, length);
					}
					
					result = baos.toByteArray();
				}
				else
				{
					try
					{
						result = new byte[contentLength];
						int bytesRead = 0;
						// If the stream ends early the loop stops and null is returned.
						while (bytesRead < contentLength) 
						{
							int read = inputStream.read(result, bytesRead, (contentLength-bytesRead));
							if (read <= 0)//end of stream prematurely...
							{
								break;
							}
							bytesRead += read;
						}
						if (bytesRead < contentLength)
						{
							return null;
						}
					}
					catch(Exception e)
					{
						  return null;
					}
				}
				}
				finally
				{
					try
					{
						inputStream.close();
					}
					catch(Exception e)
					{
					}
					((HttpURLConnection)conn).disconnect();
				}
			}
			catch ( Exception e )
			{
			}
				
				return result;

	}
}
