package com.solsatra.android.ANMP.GloftPOHM.iab.common;

/**
 * Thrown by Base64.decode for text that is not valid Base64.
 */
public class Base64DecodingException extends Exception
{
    public Base64DecodingException(String paramString, Throwable paramThrowable)
    {
        super(paramString, paramThrowable);
    }
}
