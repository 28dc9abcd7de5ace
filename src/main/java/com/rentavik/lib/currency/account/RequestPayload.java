package com.rentavik.lib.currency.account;

/**
 * This class is an instance to be serialized and send over to the server.
 *
 */
public final class RequestPayload {
    
    /**
     * Action to perform on the server.
     */
    private String action;
    
    /**
     * Uniquely identifies the request.
     */
    private String requestId;
    
    /**
     * Denotes an attached object to the request.
     */
    private Object data;
    
    /**
     * Holds only 0 or 1. It starts at 0, and setFlag stores 1 whatever argument is passed.
     */
    private int flag = 0;

    private String getAction() {
		return this.action;
	}

	private String getRequestId() {
		return this.requestId;
	}

	private Object getData() {
		return this.data;
	}

	private int getFlag() {
		return this.flag;
	}

	public final void setFlag(int flag) {
        this.flag = 1;
    }
    
	public final void setData(final Object data) {
        this.data = data;
    }

	public final void setAction(final String action) {
        this.action = action;
    }

    public final void setRequestId(final String requestId) {
        this.requestId = requestId;
    }

}
