package com.rentavik.lib.util;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>
 * This class computes HmacSHA1 signatures.
 * </p>
 */
public final class Signature {
    private static final String TAG = "Signature";
    /** Utilized logger. */
    protected static final LoggerExt logger = LoggerExt.getInstance();

    private Signature() {

    }

    /**
     * Returns the lowercase hex HmacSHA1 signature of {@code keyId}
     * computed with {@code keyValue} as the key.
     *
     * @param keyId Data to be signed.
     * @param keyValue Key of the signature.
     * @return the signature, or an empty string if it could not be computed
     */
    public static String getSignature(String keyId, String keyValue) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            SecretKeySpec keySpec = new SecretKeySpec(keyValue.getBytes(), "HmacSHA1");
            mac.init(keySpec);
            byte[] rawHmac = mac.doFinal(keyId.getBytes());
            final BigInteger messageAuthenticationCode = new BigInteger(1, rawHmac);
            String signature = messageAuthenticationCode.toString(16);
            // Pad with leading zeros so the signature has two hex digits per HMAC byte
            while (signature.length() < rawHmac.length * 2) {
                signature = "0" + signature;
            }
            return signature.replace("-", "").toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            logger.logException(TAG, e);
        } catch (InvalidKeyException e) {
            logger.logException(TAG, e);
        }
        return "";
    }
}
