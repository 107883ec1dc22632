/*
 * Reply carrying the title and content of the marketing text; data may be null.
 */
package com.didi.payment.sign.server.bean;

/**
 * The marketing text shown around signing (event show_content).
 */
public class SignMarketingResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String title;
        public String content;
    }
}
