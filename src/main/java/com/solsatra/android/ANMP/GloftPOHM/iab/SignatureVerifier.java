/*
 * Checks purchase data against its signature with an RSA public key before turning it into a
 * GooglePurchase. verifyPurchase is the entry point: it rejects null data, obtains a PublicKey
 * through the native gk call, verifies with verifySignature and parses the purchase, returning
 * null on any rejection. Failures are logged through the err, info and wrn helpers rather than
 * thrown. The exception is generatePublicKey, which rethrows a bad key spec as
 * IllegalArgumentException.
 */
package com.solsatra.android.ANMP.GloftPOHM.iab;

import android.text.TextUtils;
import android.util.Log;

import com.solsatra.android.ANMP.GloftPOHM.iab.common.Base64;
import com.solsatra.android.ANMP.GloftPOHM.iab.common.Base64DecodingException;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import org.json.JSONException;

class SignatureVerifier
{
    /**
     * Wrapping in an unchecked exception means callers need no try block, but an invalid spec
     * still propagates as IllegalArgumentException after it is logged.
     */
    public static PublicKey generatePublicKey(KeyFactory paramKeyFactory, X509EncodedKeySpec paramX509EncodedKeySpec)
    {
        try
        {
            PublicKey localPublicKey = paramKeyFactory.generatePublic(paramX509EncodedKeySpec);
            return localPublicKey;
        }
        catch (InvalidKeySpecException localInvalidKeySpecException)
        {
            err("InAppBilling", "Invalid key specification.");
            throw new IllegalArgumentException(localInvalidKeySpecException);
        }
    }

    private static final void err(String paramString1, String paramString2)
    {
        Log.e(paramString1, "D:/MLP/trunk/lib/IAP/prj/android/crm/shops/google_play_billing/src/com/solsatra/iab/s.java: 28 : " + paramString2);
    }

    private static final void info(String paramString1, String paramString2)
    {
        Log.i(paramString1, "D:/MLP/trunk/lib/IAP/prj/android/crm/shops/google_play_billing/src/com/solsatra/iab/s.java: 26 : " + paramString2);
    }

    /**
     * Uses SHA1withRSA over the data's bytes in the platform default charset, after
     * Base64-decoding the signature. Any of the listed checked exceptions is logged and gives
     * false. Null data is not caught, because getBytes throws NullPointerException.
     */
    public static boolean verifySignature(PublicKey paramPublicKey, String paramString1, String paramString2)
    {
        info("InAppBilling", "signature: " + paramString2);
        try
        {
            Signature localSignature = Signature.getInstance("SHA1withRSA");
            localSignature.initVerify(paramPublicKey);
            localSignature.update(paramString1.getBytes());
            boolean bool = localSignature.verify(Base64.decode(paramString2));
            if (!bool)
            {
                err("InAppBilling", "Signature verification failed.");
                return false;
            }
            return true;
        }
        catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
        {
            err("InAppBilling", "NoSuchAlgorithmException.");
        }
        catch (InvalidKeyException localInvalidKeyException)
        {
            err("InAppBilling", "Invalid key specification.");
        }
        catch (SignatureException localSignatureException)
        {
            err("InAppBilling", "Signature exception.");
        }
        catch (Base64DecodingException localBase64DecodingException)
        {
            err("InAppBilling", "Base64 decoding failed.");
        }
        return false;
    }

    /**
     * Returns null when the data is null, the signature is null or empty, the key is null,
     * verification fails or the JSON cannot be parsed. Only a verified, parsable purchase comes
     * back non-null.
     */
    public static GooglePurchase verifyPurchase(String paramString1, String paramString2)
    {
        if (paramString1 == null)
        {
            err("InAppBilling", "data is null");
            return null;
        }
        info("InAppBilling", "signedData: " + paramString1);
        // An empty signature skips every check and falls through to null, so unsigned data is
        // never accepted.
        if (!TextUtils.isEmpty(paramString2))
        {
            PublicKey localPublicKey = gk(InAppBilling.gk());
            // Without a key from the engine nothing verifies (Android's provider throws on a null key).
            if (localPublicKey == null)
            {
                err("InAppBilling", "no public key.");
                return null;
            }
            if (!verifySignature(localPublicKey, paramString1, paramString2))
            {
                wrn("InAppBilling", "signature does not match data.");
                return null;
            }

            try
            {
                // Parsing happens only after verification, so a JSONException here means the data
                // was signed but malformed.
                GooglePurchase localGooglePurchase = new GooglePurchase(paramString1, paramString2);
                return localGooglePurchase;
            }
            catch (JSONException localJSONException)
            {
                err("InAppBilling", "JSON exception: " + localJSONException);
            }
        }
        return null;
    }

    private static final void wrn(String paramString1, String paramString2)
    {
        Log.w(paramString1, "D:/MLP/trunk/lib/IAP/prj/android/crm/shops/google_play_billing/src/com/solsatra/iab/s.java: 27 : " + paramString2);
    }

    /**
     * These are native methods, so a native library providing them must be loaded before the first
     * call, or the call throws UnsatisfiedLinkError.
     */
    public static native PublicKey gk(String paramString);

    public static native long gn();

    public static native boolean in(long paramLong);

    public static native void rn(long paramLong);
}
