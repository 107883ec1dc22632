/*
 * The reply body shared by the server calls: a numeric code and a message, with toString for logs.
 */
package com.didi.greatwall.frame.http;

/**
 * The verification server's reply: code 100000 is success, 100003 a refused verification.
 */
public class BaseData {
    public int code;
    public String msg;

    @Override
    public String toString() {
        return "{code=" + code + ", msg=" + msg + "}";
    }
}
