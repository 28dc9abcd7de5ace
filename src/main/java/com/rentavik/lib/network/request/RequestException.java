package com.rentavik.lib.network.request;

/**
 * Special exception class, wraps information about requests error.
 */
final class RequestException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;

	/**
	 * The detail is kept here, not handed to RuntimeException; read it with getDetail.
	 */
	private final String message;
	
	/**
	 * creates request error with detail message.
	 * 
	 * @param string message.
	 */
	RequestException(String string) {
		this.message = string;
	}
	
	/**
	 * @return detail message
	 */
	final String getDetail() {
		return message;
	}
}
