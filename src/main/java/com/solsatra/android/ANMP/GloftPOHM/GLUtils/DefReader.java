/*
 * Decrypts Base64-encoded AES ciphertext with a key derived from a passphrase, through one lazily
 * created shared instance. decryptAes hashes the passphrase with SHA-256 and keeps the first 16
 * hex characters as the key bytes. It then Base64-decodes the input with Base64Coder and returns
 * the decrypted text, or null when any step throws.
 */
package com.solsatra.android.ANMP.GloftPOHM.GLUtils;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DefReader
{  

	private static DefReader instance = null;

    private byte[] hashKeyBytes(String key) throws Exception
    {
        // Sixteen ASCII hex characters become 16 bytes, which is the length of an AES-128 key.
        return sha256Hex(key).getBytes();
    }

    // First 16 hex characters of the SHA-256 digest of the given text
    private String sha256Hex(String base) {
        StringBuffer hexString = new StringBuffer();
        try{
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.reset();
            byte[] input = base.getBytes("UTF-8");
            md.update(input);
            byte[] digest = md.digest();
            for (int i = 0; i < digest.length; i++) {
                // Adding 256 forces three hex digits, so dropping the first leaves a zero-padded
                // pair; for example, byte 0x0a gives 266, then "10a", then "0a".
                String hex = Integer.toString((digest[i] & 0xff) + 256, 16).substring(1);
                hexString.append(hex);
            }
        } catch(Exception ex){
           ex.printStackTrace();
        }
        return hexString.toString().substring(0, 16);
    }

	public static DefReader getInstance()
	{
		if (instance == null)
			instance = new DefReader();

		return instance;
	}

	public String decryptAes(String data, String key)
	{
		String content = null;

		try
		{
			SecretKeySpec aeskey = new SecretKeySpec( hashKeyBytes(key), "AES");

			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, aeskey);

			byte[] decrypted = cipher.doFinal(Base64Coder.decode(data));
			content = new String(decrypted);

		} catch(Exception ex){
			ex.printStackTrace();
		}

		return content;
	}
}
