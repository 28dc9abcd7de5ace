package com.solsatra.android.ANMP.GloftPOHM.iab.common;

/**
 * Standard Base64 (RFC 4648, with padding), the form in which the store sends purchase signatures.
 */
public class Base64
{
    private Base64()
    {
    }

    public static byte[] decode(String paramString)
        throws Base64DecodingException
    {
        try
        {
            return java.util.Base64.getDecoder().decode(paramString);
        }
        catch (IllegalArgumentException localIllegalArgumentException)
        {
            throw new Base64DecodingException("not valid Base64", localIllegalArgumentException);
        }
    }
}
