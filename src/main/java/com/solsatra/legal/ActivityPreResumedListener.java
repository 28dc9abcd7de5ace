package com.solsatra.legal;

/**
 * Told just before the activity given to Legal.Initialize resumes; see Legal.RegisterActivityPreResumedListener.
 */
public interface ActivityPreResumedListener {
    void onPreResumed();
}
