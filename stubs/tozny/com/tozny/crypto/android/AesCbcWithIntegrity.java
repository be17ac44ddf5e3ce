// Stand-in for com.tozny:java-aes-crypto, which no registry serves: derives keys from a password and salt
// (PBKDF2), encrypts with AES-CBC and authenticates IV and cipher text with an HMAC-SHA256, rejecting tampered text.
package com.tozny.crypto.android;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCbcWithIntegrity {
    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final String HMAC = "HmacSHA256";
    /**
     * The AES key here is 256 bits. The library derives a 128-bit AES key beside its 256-bit HMAC
     * key, so the same password and salt give other keys here than in the library, and its cipher
     * texts fail the MAC check in decryptString.
     */
    private static final int KEY_BITS = 256;
    private static final int ITERATIONS = 10000;
    private static final int IV_LENGTH = 16;
    private static final int FLAGS = Base64.NO_WRAP;

    private AesCbcWithIntegrity() {
    }

    public static SecretKeys generateKeyFromPassword(String password, String salt) throws GeneralSecurityException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), ITERATIONS,
                2 * KEY_BITS);
        byte[] bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        int half = KEY_BITS / 8;
        return new SecretKeys(new SecretKeySpec(Arrays.copyOfRange(bytes, 0, half), "AES"),
                new SecretKeySpec(Arrays.copyOfRange(bytes, half, 2 * half), HMAC));
    }

    public static CipherTextIvMac encrypt(String plaintext, SecretKeys keys) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, keys.confidentialityKey, new IvParameterSpec(iv));
        byte[] cipherText = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
        return new CipherTextIvMac(cipherText, iv, mac(iv, cipherText, keys.integrityKey));
    }

    public static String decryptString(CipherTextIvMac civ, SecretKeys keys) throws GeneralSecurityException {
        if (!MessageDigest.isEqual(mac(civ.iv, civ.cipherText, keys.integrityKey), civ.mac)) {
            throw new GeneralSecurityException("MAC stored in civ does not match computed MAC.");
        }
        Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, keys.confidentialityKey, new IvParameterSpec(civ.iv));
        return new String(cipher.doFinal(civ.cipherText), StandardCharsets.UTF_8);
    }

    private static byte[] mac(byte[] iv, byte[] cipherText, SecretKey integrityKey) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(HMAC);
        mac.init(integrityKey);
        mac.update(iv);
        return mac.doFinal(cipherText);
    }

    /** The two keys derived from one password: one encrypts, one authenticates. */
    public static final class SecretKeys {
        private final SecretKey confidentialityKey;
        private final SecretKey integrityKey;

        SecretKeys(SecretKey confidentialityKey, SecretKey integrityKey) {
            this.confidentialityKey = confidentialityKey;
            this.integrityKey = integrityKey;
        }
    }

    /** Cipher text with its IV and MAC; its string form "iv:mac:cipherText" (Base64 parts) parses back. */
    public static final class CipherTextIvMac {
        private final byte[] cipherText;
        private final byte[] iv;
        private final byte[] mac;

        CipherTextIvMac(byte[] cipherText, byte[] iv, byte[] mac) {
            this.cipherText = cipherText;
            this.iv = iv;
            this.mac = mac;
        }

        public CipherTextIvMac(String encoded) {
            String[] parts = encoded.split(":");
            if (parts.length != 3) {
                throw new IllegalArgumentException("Cannot parse iv:mac:cipherText");
            }
            iv = Base64.decode(parts[0], FLAGS);
            mac = Base64.decode(parts[1], FLAGS);
            cipherText = Base64.decode(parts[2], FLAGS);
        }

        @Override
        public String toString() {
            return Base64.encodeToString(iv, FLAGS) + ":" + Base64.encodeToString(mac, FLAGS) + ":"
                    + Base64.encodeToString(cipherText, FLAGS);
        }
    }
}
