/*
 * Seals a text the way decryptAes expects to read it, and checks that the right passphrase gives
 * the text back. It also checks that a different passphrase gives null without throwing.
 */
package com.solsatra.android.ANMP.GloftPOHM.GLUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** decryptAes: the key is the first 16 hex digits of SHA-256 of the passphrase; Base64 text in, plain text out. */
@RunWith(RobolectricTestRunner.class)
public class DefReaderTest {

    @Test
    public void decryptsWithTheDerivedKeyAndFailsToNullOtherwise() throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest("passphrase".getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Each digest byte becomes two lowercase hex digits, so the 32-byte digest gives 64
            // characters.
            hex.append(String.format("%02x", b));
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Sixteen hex characters, as ASCII bytes, make a 16-byte key, that is, AES-128.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex.substring(0, 16).getBytes(StandardCharsets.US_ASCII), "AES"));
        // The Base64 form of the raw cipher bytes is the text that decryptAes takes.
        String sealed = Base64.getEncoder().encodeToString(
                cipher.doFinal("config value".getBytes(StandardCharsets.UTF_8)));

        assertEquals("config value", DefReader.getInstance().decryptAes(sealed, "passphrase"));
        // Another passphrase derives another key, and decryptAes returns null for it.
        assertNull(DefReader.getInstance().decryptAes(sealed, "other passphrase"));
    }
}
