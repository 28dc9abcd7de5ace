/*
 * Returns true for a non-null value; for null, it logs the given message as an API error and
 * returns false.
 */
package com.ironsource.mediationsdk.validation

import com.ironsource.mediationsdk.logger.IronLog

object ObjectValidator {
    @JvmStatic
    fun validateNotNull(value: Any?, errorMessage: String): Boolean {
        return if (value != null) {
            true
        } else {
            IronLog.API.error(errorMessage)
            false
        }
    }
}
