package com.rentavik.lib.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Crypto {

    private static final String ENCODING = "ASCII";
    private static final String ALGORITHM = "AES";

    private Crypto() {
        super();
    }

    private static byte[] base64Decode(final byte[] bytes) {
        // flags 2: no line wrapping
        return Base64.decode(bytes, 2);
    }

    private static String base64Encode(final byte[] bytes) {
        // flags 2: no line wrapping
        return Base64.encodeToString(bytes, 2);
    }

    private static byte[] copyOf(final byte[] source, final int length) {
        final byte[] result = new byte[length];
        System.arraycopy(source, 0, result, 0, Math.min(source.length, length));
        return result;
    }

    /**
     * Decrypts specified encrypted string with specified encryption key to string.
     *
     * @param key                   encryption key in ASCII format
     * @param encrypted             encrypted data in Base64 format
     * @return decrypted string
     * @throws UnsupportedEncodingException         on character encoding issues
     * @throws InvalidAlgorithmParameterException   if unable to initialize encryption
     * @throws InvalidKeyException                  if unable to use provided key
     * @throws NoSuchAlgorithmException             if algorithm is not available
     * @throws BadPaddingException                  if decryption failed because of padding issues
     * @throws IllegalBlockSizeException            if decryption failed because of block size issues
     * @throws NoSuchPaddingException               if padding schema is not available
     */
    static String decrypt(final String key, final String encrypted)
        throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
        InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
        NoSuchPaddingException {
        return new String(decrypt(key.getBytes(ENCODING), base64Decode(encrypted.getBytes(ENCODING))));
    }

    /**
     * Decrypts specified encrypted bytes with specified encryption key.
     *
     * @param key                   encryption key bytes
     * @param encrypted             encrypted bytes.
     * @return decrypted data (byte array)
     * @throws InvalidAlgorithmParameterException   if unable to initialize encryption
     * @throws InvalidKeyException                  if unable to use provided key
     * @throws NoSuchAlgorithmException             if algorithm is not available
     * @throws BadPaddingException                  if decryption failed because of padding issues
     * @throws IllegalBlockSizeException            if decryption failed because of block size issues
     * @throws NoSuchPaddingException               if padding schema is not available
     */
    private static byte[] decrypt(final byte[] key, final byte[] encrypted) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        final SecretKeySpec keySpec = new SecretKeySpec(key, ALGORITHM);

        final Cipher cipher = Cipher.getInstance("AES/CBC/ZeroBytePadding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(new byte[16]));
        return cipher.doFinal(encrypted);
    }

    /**
     * Encrypts specified string with specified encryption key and returns result as encrypted string.
     *
     * @param key                   encryption key (bytes in the default charset)
     * @param data                  data to be encrypted (ASCII)
     * @return encrypted string in Base64 format
     * @throws UnsupportedEncodingException         on character encoding issues
     * @throws InvalidAlgorithmParameterException   if unable to initialize encryption
     * @throws InvalidKeyException                  if unable to use provided key
     * @throws NoSuchAlgorithmException             if algorithm is not available
     * @throws BadPaddingException                  if encryption failed because of padding issues
     * @throws IllegalBlockSizeException            if encryption failed because of block size issues
     * @throws NoSuchPaddingException               if padding schema is not available
     */
    static String encrypt(final String key, final String data) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        return base64Encode(encrypt(key.getBytes(), data.getBytes(ENCODING)));
    }

    /**
     * Encrypts specified bytes with specified encryption key.
     *
     * @param key                   encryption key bytes
     * @param data                  data bytes to be encrypted
     * @return encrypted bytes
     * @throws InvalidAlgorithmParameterException   if unable to initialize encryption
     * @throws InvalidKeyException                  if unable to use provided key
     * @throws NoSuchAlgorithmException             if algorithm is not available
     * @throws BadPaddingException                  if encryption failed because of padding issues
     * @throws IllegalBlockSizeException            if encryption failed because of block size issues
     * @throws NoSuchPaddingException               if padding schema is not available
     */
    private static byte[] encrypt(final byte[] key, final byte[] data) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        final byte[] data2 = copyOf(data, data.length + 1);  // appends a zero byte to the data
        final SecretKeySpec keySpec = new SecretKeySpec(key, ALGORITHM);

        final Cipher cipher = Cipher.getInstance("AES/CBC/ZeroBytePadding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(new byte[16]));
        return cipher.doFinal(data2);
    }

}
