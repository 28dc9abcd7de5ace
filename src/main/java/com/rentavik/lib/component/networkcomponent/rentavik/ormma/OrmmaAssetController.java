package com.rentavik.lib.component.networkcomponent.rentavik.ormma;

import android.content.Context;
import android.os.StatFs;

import com.rentavik.lib.constants.UriConstants;
import com.rentavik.lib.util.LoggerExt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class OrmmaAssetController extends OrmmaController
{

	private static final String TAG = "OrmmaAssetController";
	private static final LoggerExt logger = LoggerExt.getInstance();
	
	/**
	 * Creates an instance of OrmmaController
	 * 
	 * @param adView
	 */
	public OrmmaAssetController(OrmmaView adView, Context context)
	{
		super(adView, context);
	}
	
	/**
	 * This controller holds nothing to release.
	 */
	@Override
	public final void release()
	{
	
	}
	
	/**
	 * Get number of available bytes in the file system
	 */
	private int getAvailableBytes()
	{
		File path = context.getFilesDir();
		StatFs stat = new StatFs(path.getPath());
		int blockSize = stat.getBlockSize();
		int availableBlocks = stat.getFreeBlocks();
		// Free blocks times block size; for example 1000 blocks of 4096 bytes give 4,096,000.
		return availableBlocks * blockSize;
	}
	
	/**
	 * Gets the path to cacheable file directory
	 */
	private String getFilesDirPath() {
		return context.getFilesDir().getPath();
	}
	
	/**
	 * Deletes a directory and all of it's sub directories/files
	 * 
	 * @param directory
	 * @return
	 */
	public static boolean deleteDirectory(File directory)
	{
		// Children are removed first because File.delete fails on a non-empty directory. Failures
		// on children are ignored, and only the final delete of this directory decides the result.
		if (directory.exists())
		{
			File[] files = directory.listFiles();
			// listFiles returns null for a plain file or on an I/O error
			for (int i = 0; files != null && i < files.length; i++)
			{
				if (files[i].isDirectory())
				{
					deleteDirectory(files[i]);
				}
				else
				{
					files[i].delete();
				}
			}
		}
		return (directory.delete());
	}
	
	/**
	 * Get the full HTML content in case we are wrapping
	 * 
	 * @param text
	 * @param json
	 * @return the new text
	 */
	public static String prepareWrappedContentString(String text, String json)
	{
		// Any "<html" occurrence (case-sensitive) leaves the text unwrapped and only logs missing
		// scripts. Otherwise a full page is built with the bridge script before the ormma script.
		boolean hasHtml = (text.indexOf("<html") >= 0);
		StringBuilder content = new StringBuilder(text);
		StringBuilder result = new StringBuilder(); 
		UriConstants uriConstants = UriConstants.getInstance();  
		String OrmmaUrl = uriConstants.getOrmmaUrl();
		String OrmmaBridgeUrl = uriConstants.getOrmmaBridgeUrl();
		if (hasHtml) {
			if (content.indexOf("/ormma_bridge.js") <= 0) {
				logger.error(TAG, "ormma_bridge.js script hasn`t been found in HTML!");
			}
			if (content.indexOf("/ormma.js") <= 0) {
				logger.error(TAG, "ormma.js script hasn`t been found in HTML!");
			}
		} else {
			// we add Ormma related scripts, css, etc
			result.append("<html>");
			result.append("<head>");
			result.append("<meta name='viewport' content='user-scalable=no initial-scale=1.0' />");
			result.append("<title>Advertisement</title> ");
			result.append("<script src=\"").append(OrmmaBridgeUrl).append("\" type=\"text/javascript\"></script>");
			result.append("<script src=\"").append(OrmmaUrl).append("\" type=\"text/javascript\"></script>");
			// json is inserted verbatim as an inline script; null leaves the block out.
			if (json != null) {
				result.append("<script type=\"text/javascript\">");
				result.append(json);
				result.append("</script>");
			}
			result.append("</head>");
			result.append("<body style=\"margin:0; padding:0; overflow:hidden; background-color:transparent;\">");
			result.append("<div align=\"center\"> ");
		}

		result.append(content);

		if(!hasHtml){
			result.append("</div> ");
			result.append("</body> ");
			result.append("</html> ");
		}
		
		return result.toString();						
	}
	
	/**
	 * Read stream as string
	 */
	private static String readStream(InputStream is) throws IOException
	{
		final int BUFFER_SIZE = 1024;
		byte[] buffer = new byte[BUFFER_SIZE];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int count = 0;
        // Reads 1 KB chunks until the stream ends. The stream is not closed here, and toString()
        // decodes with the platform default charset.
        while ((count = is.read(buffer)) > 0)
        {
            baos.write(buffer, 0, count);
        }
        String data = baos.toString();
        try
        {
        	baos.close();
        }
        catch (IOException e)
        {
        	logger.logException(TAG, e);
        }
        return data;
	}
	
	/**
	 * Reads the content from a stream then wraps it in proper HTML headers and footers in order to use it in WebView
	 * 
	 * @param httpData
	 * @param json
	 * 
	 * @return String
	 */
	public final String loadWrappedContent(InputStream httpData, String json) throws IOException
	{
		String content;

        content = readStream(httpData);
        
		// we add Ormma related scripts, css, etc
		return prepareWrappedContentString(content, json);
	}
	
	public final void clearAdCache()
	{
		String path = context.getFilesDir().getPath();
		// Deletes only the "ad" subdirectory of the app files directory; the result is ignored.
		deleteDirectory(new File(path + File.separator+"ad"));

	}
}
