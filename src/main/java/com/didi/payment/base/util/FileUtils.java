/*
 * Static helpers that read a whole file as UTF-8 text, as newline-joined lines, as raw bytes or as
 * URL-safe Base64. Streams are closed in finally blocks. I/O failures are caught and printed, so
 * each reader signals failure through its return value: null, an empty string or an empty array.
 */
package com.didi.payment.base.util;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取
 */
public class FileUtils {


    /**
     * 10 × 1024 = 10240 bytes are copied per read.
     */
    private static final int BUFFER_SIZE = 1024 * 10;
    private static final int END_OF_STREAM = -1;

    /**
     * Ignores null and only prints an IOException from close(), so it can be used inside finally
     * blocks.
     */
    public static void closeQuietly(Closeable closeable) {
        if(null != closeable){
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 以 UTF-8 读取文件内容，文件不可读时返回 null
     * @param file
     * @return
     */
    public static String readFileToString(File file) {

        // Returns null for a null, missing or unreadable file without opening it.
        if(file != null && file.exists() && file.canRead()){
            String o = null;
            InputStream is = null;
            ByteArrayOutputStream baos = null;
            try {
                baos =  new ByteArrayOutputStream();
                is =  new FileInputStream(file);
                byte[] byteBuffer = new byte[BUFFER_SIZE];
                int byteReaded = END_OF_STREAM;
                // Only the count actually read is written, so a 10740-byte file gives one write of
                // 10240 bytes and one of 500.
                while((byteReaded = is.read(byteBuffer)) != END_OF_STREAM){
                    baos.write(byteBuffer, 0, byteReaded);
                }
                // o stays null if any exception is thrown, so a read failure returns the same null
                // as an unreadable file.
                o = baos.toString("UTF-8");
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if(baos != null){
                    try {
                        baos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if(is != null){
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return o;
        }
        return null;
    }

    /**
     * 读取文件
     * @param file
     * @return
     */
    public static String readTextFile(File file) {
        // readLine strips line terminators and each line gets "\n" appended, so a file containing
        // "a\r\nb" returns "a\nb\n".
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            StringBuilder sb = new StringBuilder();

            String content = reader.readLine();
            while (content != null) {
                sb.append(content);
                sb.append("\n");
                content = reader.readLine();
            }

            return sb.toString();

        }catch (IOException e){
            e.printStackTrace();
        }finally {
            closeQuietly(reader);
        }
        // Reached only after an IOException, such as a missing file; it returns an empty string,
        // not null.
        return "";
    }

    /**
     * 读文件到字节
     * @param file
     * @return
     */
    public static byte[] readBytes(File file){
        InputStream is = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            is = new FileInputStream(file);
            byte[] byteBuffer = new byte[BUFFER_SIZE];
            int byteReaded = END_OF_STREAM;
            while ((byteReaded = is.read(byteBuffer)) != END_OF_STREAM){
                baos.write(byteBuffer, 0, byteReaded);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            // The finally block still runs; closeQuietly skips is when opening the file failed.
            return new byte[0];
        } finally {
            closeQuietly(is);
            closeQuietly(baos);
        }

    }

    /**
     * Both an empty file and a read failure give an empty array, so both return null here.
     */
    public static String readBase64(File file){
        byte[] bytes = readBytes(file);
        if(bytes != null && bytes.length > 0){
            // URL_SAFE uses '-' and '_'; NO_WRAP and NO_PADDING are not set, so line breaks and
            // '=' padding remain.
            return Base64.encodeToString(bytes, Base64.URL_SAFE);
        }
        return null;
    }

}
