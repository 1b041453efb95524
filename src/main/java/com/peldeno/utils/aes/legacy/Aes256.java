/*
 * encrypt draws a random salt, derives key and IV through cipher, and packs header, salt and
 * cipher text into one Base64 string. decrypt checks the header, takes the salt back out and
 * derives the same key and IV, so the two ends share only the pass phrase.
 */
package com.peldeno.utils.aes.legacy;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-CBC with a pass phrase, in OpenSSL's salted format: Base64 of "Salted__", an 8 byte
 * salt and the cipher text; key and IV come from the pass phrase and salt by MD5 (EVP_BytesToKey).
 */
public class Aes256 {
    /**
     * The 8-byte header that encrypt writes at offset 0 and decrypt expects there.
     */
    private static final byte[] SALTED = "Salted__".getBytes();

    public static String encrypt(String input, String passphrase) throws Exception {
        byte[] salt = new byte[8];
        new SecureRandom().nextBytes(salt);
        byte[] data = cipher(Cipher.ENCRYPT_MODE, passphrase, salt).doFinal(input.getBytes("UTF-8"));
        byte[] out = new byte[16 + data.length];
        System.arraycopy(SALTED, 0, out, 0, 8);
        System.arraycopy(salt, 0, out, 8, 8);
        System.arraycopy(data, 0, out, 16, data.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String crypted, String passphrase) throws Exception {
        byte[] in = Base64.decode(crypted, Base64.DEFAULT);
        // Fewer than 16 bytes cannot hold header and salt.
        if (in.length < 16 || !Arrays.equals(Arrays.copyOfRange(in, 0, 8), SALTED)) {
            throw new IllegalArgumentException("not a salted cipher text");
        }
        byte[] salt = Arrays.copyOfRange(in, 8, 16);
        return new String(cipher(Cipher.DECRYPT_MODE, passphrase, salt).doFinal(in, 16, in.length - 16), "UTF-8");
    }

    private static Cipher cipher(int mode, String passphrase, byte[] salt) throws Exception {
        byte[] pass = passphrase.getBytes("UTF-8");
        byte[] keyIv = new byte[48];
        byte[] block = new byte[0];
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // Three MD5 rounds each hash the previous digest, the pass phrase and the salt, giving 48
        // bytes: bytes 0..31 become the AES-256 key and bytes 32..47 the IV.
        for (int n = 0; n < 48; n += 16) {
            md5.update(block);
            md5.update(pass);
            md5.update(salt);
            block = md5.digest();
            System.arraycopy(block, 0, keyIv, n, 16);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyIv, 0, 32, "AES"), new IvParameterSpec(keyIv, 32, 16));
        return cipher;
    }
}
