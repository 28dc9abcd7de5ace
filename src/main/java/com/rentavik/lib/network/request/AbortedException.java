/*
 * Unchecked exception whose error text is read through getError, not getMessage.
 */
package com.rentavik.lib.network.request;

class AbortedException extends RuntimeException {

		private static final long serialVersionUID = 1L;

		private final String mMessage;

		/**
		 * super() gets no message, so getMessage returns null.
		 */
		AbortedException(final String message) {
			super();
			mMessage = message;
		}

		String getError() {
			return mMessage;
		}
}
