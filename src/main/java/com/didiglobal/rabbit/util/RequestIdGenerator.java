/*
 * Builds a 32-character hex request id from 16 bytes: the address bytes, the epoch second, the
 * process id and a per-process counter, each written big-endian.
 */
package com.didiglobal.rabbit.util;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestIdGenerator {

    /**
     * Starting at a random value keeps ids from separate runs apart; the counter wraps on
     * overflow.
     */
    private static final AtomicInteger counter = new AtomicInteger(new SecureRandom().nextInt());

    public static String generate(InetAddress inetAddress) {
        byte[] bs = new byte[16];

        byte[] ip;
        if (inetAddress != null) {
            ip = inetAddress.getAddress();
        } else {
            ip = new byte[4];
            new SecureRandom().nextBytes(ip);
        }
        // An IPv4 address fills bytes 0-3; a 16-byte address fills the whole array and the writes
        // below overwrite bytes 4-15.
        System.arraycopy(ip, 0, bs, 0, ip.length);

        int timestamp = (int) (System.currentTimeMillis() / 1000);
        bs[4] = (byte) ((timestamp >> 24) & 0xFF);
        bs[5] = (byte) ((timestamp >> 16) & 0xFF);
        bs[6] = (byte) ((timestamp >> 8) & 0xFF);
        bs[7] = (byte) (timestamp & 0xFF);

        int pid = android.os.Process.myPid();
        bs[8] = (byte) ((pid >> 24) & 0xFF);
        bs[9] = (byte) ((pid >> 16) & 0xFF);
        bs[10] = (byte) ((pid >> 8) & 0xFF);
        bs[11] = (byte) (pid & 0xFF);

        int count = counter.getAndIncrement();
        bs[12] = (byte) ((count >> 24) & 0xFF);
        bs[13] = (byte) ((count >> 16) & 0xFF);
        bs[14] = (byte) ((count >> 8) & 0xFF);
        bs[15] = (byte) (count & 0xFF);
        return toHex(bs);
    }

    private static String toHex(byte[] bs) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bs) {
            // Masking stops negative bytes from sign-extending, so each byte gives exactly two
            // lowercase hex digits.
            sb.append(String.format("%02x", (b & 0xff)));
        }
        return sb.toString();
    }
}
