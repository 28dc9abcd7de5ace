/*
 * Wraps one AgeValidatorInterface, forwarding age-info, init and log-id calls to it and tagging
 * its own log lines with the validator's name. It keeps a payment-dialog flag that is cleared each
 * time Legal reports the tracked Activity about to resume.
 */
package com.solsatra.legal;

import android.content.Context;

public class AgeValidatorContext {

    private final AgeValidatorInterface m_ageValidator;
    /**
     * Held in a field because Legal keeps only a weak reference to registered listeners. Without
     * this strong reference the listener could be collected and stop clearing the flag.
     */
    private final ActivityPreResumedListener m_activityPreResumedListener;

    /**
     * volatile so that the write from the lifecycle callback is visible to readers on other
     * threads.
     */
    private volatile boolean m_isPaymentDialogOpening;

    private int m_logId;
    private long m_lastRequestProductsTime = 0;
    private ActionResult m_lastRequestProductsActionResult;

    public AgeValidatorContext(AgeValidatorInterface ageValidator) {
        m_ageValidator = ageValidator;
        m_isPaymentDialogOpening = false;
        m_logId = 0;
        m_activityPreResumedListener = new ActivityPreResumedListener() {
            @Override
            public void onPreResumed() {
                m_isPaymentDialogOpening = false;
            }
        };

        Legal.RegisterActivityPreResumedListener(m_activityPreResumedListener);
    }

    /**
     * Like Info and Warn, this drops the message when no validator was supplied, because the
     * prefix needs GetName.
     */
    private void Error(String message) {
        if (m_ageValidator != null) {
            LegalLog.Error(m_logId, "[" + m_ageValidator.GetName() + "] " + message);
        }
    }

    private void Info(String message) {
        if (m_ageValidator != null) {
            LegalLog.Info(m_logId, "[" + m_ageValidator.GetName() + "] " + message);
        }
    }

    private void Warn(String message) {
        if (m_ageValidator != null) {
            LegalLog.Warn(m_logId, "[" + m_ageValidator.GetName() + "] " + message);
        }
    }

    public boolean IsPaymentDialogOpening() {
        return m_isPaymentDialogOpening;
    }

    public ActionResult RequestGetAgeInfo(Context context) {
        return m_ageValidator.GetAgeInfo(context);
    }

    public void SetLogId(int logId) {
        m_logId = logId;
        m_ageValidator.SetLogId(m_logId);
    }

    public ActionResult RequestInitAgeValidator() {
        ActionResult actionResult = new ActionResult(-18001);

        m_ageValidator.Init(new ResultListener() {});

        return actionResult;
    }

}
