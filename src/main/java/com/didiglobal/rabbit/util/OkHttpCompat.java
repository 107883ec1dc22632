/*
 * Detects which OkHttp version is present and builds a RealInterceptorChain by reflection so the
 * same code runs against several versions. The version string is read once in the static
 * initializer and cached, and legacyVersion is set by comparing it against 3.14.0. createChain
 * inspects the first public constructor once, caches it with its parameter count, and picks an
 * argument layout for 11, 9 or 8 parameters.
 */
package com.didiglobal.rabbit.util;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.internal.http.RealInterceptorChain;

/**
 * 兼容不同版本的OkHttp
 */
public class OkHttpCompat {

    /**
     * Stays false when no version string could be found.
     */
    static boolean legacyVersion;
    static String version;
    static int chainParamCount;
    static Constructor<?> chainConstructor;
    static Constructor<?> transmitterConstructor;


    static {
        getVersion();
        if (!TextUtils.isEmpty(version)) {
            // 判断是否为3.14.0及以下版本
            legacyVersion = compareVersion(version, "3.14.0") <= 0;
        }
    }

    public static boolean isLegacyVersion() {
        return legacyVersion;
    }

    public static String getVersion() {
        // An empty result is cached too, so the reflective lookup runs at most once after
        // succeeding or failing.
        if (version != null) return version;

        String v;
        try {
            // The method returns a string like "okhttp/3.10.0"; the split below keeps the part
            // after the slash.
            Method method = Class.forName("okhttp3.internal.Version").getDeclaredMethod("userAgent");
            v = (String)method.invoke(null);
        } catch (Exception e) {
            v = "";
        }

        try {
            // expected result： (应该是类似 okhttp/3.10.0)
            v = v.split("/")[1];
        } catch (Exception e) {
        }

        // A successful field lookup overwrites the method result; if the text has no slash the
        // split throws and v keeps the whole string.
        try {
            Field field = Class.forName("okhttp3.internal.Version").getDeclaredField("userAgent");
            v = (String)field.get(null);
            // expected result： (应该是类似 okhttp/3.10.0)
            v = v.split("/")[1];
        } catch (Exception e) {
        }

        // The fallback constant already holds a bare version, so no split is needed.
        if (TextUtils.isEmpty(v)) {
            try {
                Field field = Class.forName("okhttp3.OkHttp").getDeclaredField("VERSION");
                v = (String)field.get(null);
                // expected result： 已经是类似  3.11.0-SB  或 3.14.1-SNAPSHOT 的这种格式，不用处理了
            } catch (Exception e) {
            }
        }

        // A field holding null leaves v null, since the split then throws before v changes.
        if (v == null) {
            v = "";
        }

        return version = v;
    }

    /**
     * Compares dot-separated parts, treating a longer part as larger and comparing equal-length
     * parts as text, so "10" beats "9"; only the sign of the result matters. "3.10.0" against
     * "3.14.0" gives "10" vs "14", negative, so legacy; "3.14.1-SNAPSHOT" against "3.14.0" has a
     * longer third part, positive; "3.14" against "3.14.0" ties on shared parts and the shorter
     * list is smaller.
     */
    private static int compareVersion(String v1, String v2) {
        String[] v_item1 = v1.split("\\.");
        String[] v_item2 = v2.split("\\.");
        int len = Math.min(v_item1.length, v_item2.length);
        int diff = 0;
        for (int j = 0; j < len; j++) {
            String item1 = v_item1[j];
            String item2 = v_item2[j];
            diff = item1.length() - item2.length();
            if (diff == 0) {
                diff = item1.compareTo(item2);
            }
            if (diff != 0) {
                break;
            }
        }
        if (diff == 0) {
            diff = v_item1.length - v_item2.length;
        }
        return diff;
    }

    /**
     * 通过反射创建拦截链，按构造函数的参数个数适配不同版本
     */
    public static Interceptor.Chain createChain(
            Call call, List<Interceptor> interceptors, Request originalRequest, OkHttpClient client) throws Throwable {
        try {
            // Zero means the constructor has not been inspected yet; the first constructor listed
            // is assumed to be the one to use.
            if (chainParamCount == 0) {
                Constructor[] constructors = RealInterceptorChain.class.getConstructors();
                chainConstructor = constructors[0];

                Class[] parameterTypes = chainConstructor.getParameterTypes();
                chainParamCount = parameterTypes.length;
            }

            int connectTimeout = client.connectTimeoutMillis();
            int readTimeout = client.readTimeoutMillis();
            int writeTimeout = client.writeTimeoutMillis();
            // Each branch passes the client's three timeouts last, in connect, read, write order.
            if (chainParamCount == 11) {
                return (RealInterceptorChain)chainConstructor.newInstance(
                        interceptors, null, null, null, 0,
                        originalRequest, call, null
                        , connectTimeout
                        , readTimeout
                        , writeTimeout
                );
            } else if (chainParamCount == 9) {
                // A new transmitter is built from the client and call for every chain; only its
                // constructor is cached.
                if (transmitterConstructor == null) {
                    transmitterConstructor = Class.forName("okhttp3.internal.connection.Transmitter").getConstructors()[0];
                }
                return (RealInterceptorChain)chainConstructor.newInstance(
                        interceptors, transmitterConstructor.newInstance(client, call), null, 0,
                        originalRequest,
                        call
                        , connectTimeout
                        , readTimeout
                        , writeTimeout
                );
            } else if (chainParamCount == 8) {
                 // In this layout the call comes first, before the interceptor list.
                 return (RealInterceptorChain)chainConstructor.newInstance(
                        call, interceptors, 0,  null,
                        originalRequest,
                        connectTimeout
                        , readTimeout
                        , writeTimeout
                );
            }
        } catch (Throwable throwable) {
            // Failures are printed and rethrown unchanged to the caller.
            throwable.printStackTrace();
            throw throwable;
        }
        // Null when the constructor's parameter count matches none of the known layouts.
        return null;
    }

}
