/*
 * encrypt derives the AES key from the service key on every call and returns raw cipher bytes,
 * which encode turns into text through CryptoUtils.
 */
package com.mobile.auth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seals a request for the number-auth service and writes bytes as text. The seal is AES/CBC under
 * the service key the app gives (SdkConfig.getAuthKey, from setAuthSDKInfo): the first 16 bytes of
 * its SHA-256, with the all-zero IV CryptoUtils uses.
 */
public class EncryptUtils {

    public static String encode(byte[] data) {
        return CryptoUtils.base64Encode(data);
    }

    public static byte[] encrypt(byte[] data) throws Exception {
        String key = SdkConfig.getAuthKey();
        // Throws before any crypto work when the key is missing or empty, so nothing is sealed
        // without one.
        if (key == null || key.isEmpty()) {
            throw new IllegalStateException("no service key");
        }
        // SHA-256 yields 32 bytes and only the first 16 are used, so the cipher is AES-128.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(digest, 0, 16, "AES"),
                new IvParameterSpec("0000000000000000".getBytes(StandardCharsets.UTF_8)));
        // PKCS5 padding always adds one to sixteen bytes, so 20 bytes of data give 32 and 32 give
        // 48.
        return cipher.doFinal(data);
    }
}
