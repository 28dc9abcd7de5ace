package com.rentavik.lib.component;

/**
 * The Class <code>DelegatingListener</code> serves as delegation implementation
 * of the {@link LogSink} interface. It redirects every method call to the
 * {@link #delegate} component, if there is one.
 */
public class DelegatingListener implements LogSink {
    // ============================ FIELDS
    // ===================================//
    /** The delegate component that solely handles logging requests. */
    private final LogSink delegate;

    // ============================ CONSTRUCTOR
    // ===============================//
    /**
     * Instantiates a new <code>DelegatingListener</code> instance
     * with specific component as a delegate that will handle logging
     * requests.
     * 
     * @param adelegate the <code>LogSink</code> component, may be 
     * <code>null</code>, in this case it won't do anything.
     */
    public DelegatingListener(LogSink adelegate) {
        // The delegate is final, so a null delegate turns every method into a no-op for this
        // instance's whole life.
        delegate = adelegate;
    }

    // ============================ INHERITED METHODS
    // ==============================//
    /**
     * {@inheritDoc}
     */
    public void logMessage(String msg) {
        // logMessage, logMessageDetailed and logWarningFlagged are not final, so subclasses may
        // change them; the other methods always forward exactly as written.
        if (delegate != null) {
            delegate.logMessage(msg);
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void logMessageFlagged(String msg, boolean bFlag) {
        if (delegate != null) {
            delegate.logMessageFlagged(msg, bFlag);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void logMessageDetailed(String msg, boolean bFlag, String adetail) {
        // Arguments are passed on unchecked; only the delegate itself is tested for null.
        if (delegate != null) {
            delegate.logMessageDetailed(msg, bFlag, adetail);
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void logWarning(String warn) {
        if (delegate != null) {
            delegate.logWarning(warn);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void logWarningFlagged(String warn, boolean bFlag) {
        if (delegate != null) {
            delegate.logWarningFlagged(warn, bFlag);
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void logError(String anerror) {
        if (delegate != null) {
            delegate.logError(anerror);
        }
    }

    /**
     * {@inheritDoc}
     */
    public final void logErrorFlagged(String anerror, boolean bFlag) {
        if (delegate != null) {
            delegate.logErrorFlagged(anerror, bFlag);
        }
    }
}
