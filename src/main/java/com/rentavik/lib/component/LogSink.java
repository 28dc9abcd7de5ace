package com.rentavik.lib.component;

/**
 * The Interface <code>LogSink</code> provides a set of methods related to
 * logging different type of application events. Different kind of 
 * implementation may provide totally different kind of logic in different 
 * types of handling of the methods from the set.
 * Some of the methods are provided with flags that may be used to decide
 * about additional logic.
 */
public interface LogSink {

	/**
	 * Logs message without providing additional information.
	 * 
	 * @param msg
	 *            - A message that should be logged.
	 */
	public void logMessage(final String msg);
	
	/**
	 * Logs message with a <code>boolean</code> flag.
	 * 
	 * @param msgTemplate
	 *            the message.
	 * @param bFlag
	 *            a flag that indicates whether additional action should be
	 *            taken on a message.
	 */
	public void logMessageFlagged(final String msgTemplate, final boolean bFlag);
	
	/**
	 * Logs message with a flag and additional detailing information.
	 * 
	 * @param msgTemplate
	 *            the message.
	 * @param bFlag
	 *            the b flag
	 * @param adetail
	 *            - A <code>String</code> that contains additional
	 *            information.
	 */
	public void logMessageDetailed(
		final String msgTemplate,
		final boolean bFlag, 
		final String adetail);
	
	/**
	 * Registers warning message in the logging system.
	 * 
	 * @param warn
	 *            - The warning that should be logged.
	 * @see #logError(String)
	 */
	public void logWarning(final String warn);
	
	/**
	 * Registers warning message with a flag.
	 * 
	 * @param warn
	 *            - The warning that should be logged.
	 * @param bFlag
	 *            the b flag
	 * @see #logWarning(String)
	 */
	public void logWarningFlagged(final String warn, final boolean bFlag);

	
	/**
	 * Registers some error message.
	 * 
	 * @param anerror
	 *            - A String that should be logged.
	 */
	public void logError(String anerror);

	/**
	 * Log error flagged. 
	 * 
	 * @param anerror
	 *            - A String that should be logged.
	 * @param bFlag
	 *            a flag that indicates whether additional action should be
	 *            taken on a message.
	 */
	public void logErrorFlagged(final String anerror, final boolean bFlag);

}
