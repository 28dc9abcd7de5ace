package com.solsatra.legal;

/**
 * Handed to AgeValidatorInterface.Init; the validators here call nothing on it.
 */
public interface ResultListener {
}
