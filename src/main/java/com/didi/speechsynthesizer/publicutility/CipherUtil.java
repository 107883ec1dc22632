/*
 * Wraps javax.crypto.Cipher for one-shot work. Each call builds a new Cipher from the
 * transformation string, keys it with a SecretKeySpec of the named algorithm, and runs doFinal
 * over the whole input. The request side takes the shared key from getDESKey and passes it into
 * encrypt.
 */
package com.didi.speechsynthesizer.publicutility;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The synthesis request's encryption: the form is DES-encrypted with the key the TTS service
 * shares with the client.
 */
public final class CipherUtil {

    /** The DES key shared with the TTS service (8 bytes). */
    private static final byte[] DES_KEY = "tTs@2014".getBytes(StandardCharsets.US_ASCII);

    private CipherUtil() {
    }

    public static byte[] getDESKey() {
        // Returns a copy, so a caller that overwrites or clears its array cannot change the key
        // that later requests use.
        return DES_KEY.clone();
    }

    /**
     * Encrypts data with the algorithm's key; iv may be null (ECB).
     */
    public static byte[] encrypt(String algorithm, String transformation, byte[] key, byte[] iv, byte[] data)
            throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, algorithm, transformation, key, iv, data);
    }

    public static byte[] decrypt(String algorithm, String transformation, byte[] key, byte[] iv, byte[] data)
            throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, algorithm, transformation, key, iv, data);
    }

    private static byte[] run(int mode, String algorithm, String transformation, byte[] key, byte[] iv, byte[] data)
            throws GeneralSecurityException {
        // A new Cipher on each call means concurrent calls never share one, since a Cipher keeps
        // state between init and doFinal.
        Cipher cipher = Cipher.getInstance(transformation);
        SecretKeySpec spec = new SecretKeySpec(key, algorithm);
        // A null iv inits without parameters, as ECB needs. A chained mode gets the given IV, and
        // decrypting must pass the same IV that encrypting used.
        if (iv != null) {
            cipher.init(mode, spec, new IvParameterSpec(iv));
        } else {
            cipher.init(mode, spec);
        }
        // doFinal applies or strips padding as the transformation says. It throws a
        // GeneralSecurityException on a bad key, bad padding or a wrong input length.
        return cipher.doFinal(data);
    }
}
