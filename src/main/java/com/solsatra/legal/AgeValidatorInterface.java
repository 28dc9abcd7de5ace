package com.solsatra.legal;

import android.content.Context;

/**
 * A store's age validator, driven by AgeValidatorContext.
 */
public interface AgeValidatorInterface {
    ActionResult GetAgeInfo(Context context);

    void Init(ResultListener resultListener);

    String GetName();

    void SetLogId(int logId);
}
