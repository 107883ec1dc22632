/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text using its own codec. encryptAes runs the cipher and then base64Encode.
 * decryptAes reverses that: base64Decode drives base64DecodeTo into a byte buffer, and the bytes
 * then go through the cipher. Both cipher methods log failures and return null instead of
 * throwing.
 */
package com.mobile.auth;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

    /**
     * The key bytes come from secretKey in the platform default charset. Their count must be a
     * valid AES key size (16, 24 or 32 bytes), or init throws and null is returned.
     */
    public static String encryptAes(String content, String secretKey) {
        String data = null;
        try {
            SecretKeySpec key = new SecretKeySpec(secretKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // decryptAes uses the same fixed IV, and the two must match for ciphertext to
            // round-trip.
            IvParameterSpec iv = new IvParameterSpec("0000000000000000".getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            data = base64Encode(cipher.doFinal(content.getBytes("UTF-8")));
        } catch (Exception e) {
            Logger.error(TaskExecutor.getStackTraceString(e));
        }
        return data;
    }

    /**
     * The index into this array is the 6-bit value that the character encodes.
     */
    private static final char[] BASE64_CHARS = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz" + "0123456789+/").toCharArray();

    /**
     * '=' maps to 0 so that a padded group can be summed like a full one; the decoder then stops
     * before writing the padded bytes. Any character outside the alphabet throws.
     */
    private static int base64Value(char c) {
        if (c >= 'A' && c <= 'Z') return c - 'A';
        if (c >= 'a' && c <= 'z') return 26 + c - 'a';
        if (c >= '0' && c <= '9') return 52 + c - '0';
        if (c == '+') return 62;
        if (c == '/') return 63;
        if (c == '=') return 0;
        throw new RuntimeException("unexpected code: " + c);
    }

    /**
     * Packs each three bytes into a 24-bit value and emits four 6-bit characters. After every 15
     * groups (60 characters) a space is appended, so 45 input bytes give 60 characters plus a
     * trailing space. The decoder skips such spaces. Null data throws.
     */
    public static String base64Encode(byte[] data) {
        int lineWidth = 60;

        int a = 0;
        int b = data.length;
        int charsOnLine = 0;
        StringBuffer sb = new StringBuffer(data.length * 3 / 2);

        // end is the last index at which a full three-byte group still fits. For length 5 it is 2,
        // so one group is read and i stops at 3.
        int end = b - 3;
        int i = a;
        while (i <= end) {
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 0x0ff) << 8) | (((int) data[i + 2]) & 0x0ff);

            sb.append(BASE64_CHARS[(d >> 18) & 0x3f]);
            sb.append(BASE64_CHARS[(d >> 12) & 0x3f]);
            sb.append(BASE64_CHARS[(d >> 6) & 0x3f]);
            sb.append(BASE64_CHARS[(d) & 0x3f]);

            i += 3;

            // The post-increment compares the count before adding to it, so the space goes after
            // the 15th group and the counter restarts.
            if (charsOnLine++ >= (lineWidth / 4) - 1) {
                sb.append(" ");
                charsOnLine = 0;
            }
        }

        // Two leftover bytes make three characters plus one '='. For the bytes 'M' and 'a', d is
        // 0x4D6100, which gives T, W, E and '='.
        if (i == a + b - 2) {
            int d = ((((int) data[i]) & 0x0ff) << 16) | ((((int) data[i + 1]) & 0x0ff) << 8);
            sb.append(BASE64_CHARS[(d >> 18) & 0x3f]);
            sb.append(BASE64_CHARS[(d >> 12) & 0x3f]);
            sb.append(BASE64_CHARS[(d >> 6) & 0x3f]);
            sb.append("=");
        } else if (i == a + b - 1) {
            // One leftover byte yields two characters and '=='.
            int d = (((int) data[i]) & 0x0ff) << 16;
            sb.append(BASE64_CHARS[(d >> 18) & 0x3f]);
            sb.append(BASE64_CHARS[(d >> 12) & 0x3f]);
            sb.append("==");
        }
        return sb.toString();
    }

    /**
     * Skips characters up to and including space before each group, then reads exactly four
     * characters. Whitespace inside a group is not skipped, and input that ends partway through a
     * group throws StringIndexOutOfBoundsException. Example: "TWE=" gives 19, 22, 4 and 0, so tri
     * is 0x4D6100. Bytes 0x4D and 0x61 are written, and the '=' in the fourth position stops
     * before the third byte.
     */
    private static void base64DecodeTo(String data, OutputStream out) throws IOException {
        int a = 0;
        int b = data.length();
        for (int i = a; i < b; ) {
            while ((i < b) && (data.charAt(i) <= ' ')) i++;

            if (i == b) break;
            int tri = (base64Value(data.charAt(i++)) << 18) + (base64Value(data.charAt(i++)) << 12) + (base64Value(data.charAt(i++)) << 6) + (base64Value(data.charAt(i++)));

            out.write((tri >> 16) & 255);
            // A '=' in the third position means the group held only one byte.
            if (data.charAt(i - 2) == '=') break;
            out.write((tri >> 8) & 255);
            if (data.charAt(i - 1) == '=') break;
            out.write(tri & 255);
        }
    }

    /**
     * Any decoding failure, such as a bad character or a truncated group, becomes a
     * RuntimeException with no message. decryptAes catches it and returns null.
     */
    public static byte[] base64Decode(String data) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            base64DecodeTo(data, baos);
        } catch (Throwable t) {
            throw new RuntimeException();
        }
        byte[] res = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            Logger.error(TaskExecutor.getStackTraceString(e));
        }
        return res;
    }

    /**
     * Returns null when content is not valid Base64, when the key length is wrong, or when the
     * padding check fails, as it does under a different key.
     */
    public static String decryptAes(String content, String key) {
        String origin = null;
        try {
            byte[] bearray = base64Decode(content);
            SecretKeySpec sKey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("0000000000000000".getBytes());
            cipher.init(Cipher.DECRYPT_MODE, sKey, iv);
            byte[] result = cipher.doFinal(bearray);

            origin = new String(result, "UTF-8");
        } catch (Exception e) {
            Logger.error(TaskExecutor.getStackTraceString(e));
        }
        return origin;
    }
}
