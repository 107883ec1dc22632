/*
 * Reply describing the reward popup's four texts, shown by SignSucRewardDialog; data may be null.
 */
package com.didi.payment.sign.server.bean;

/**
 * The reward popup after a successful sign (event sign_result): content is the link its button opens.
 */
public class SignSucDialogResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public String title;
        public String subTitle;
        public String buttonText;
        public String content;
    }
}
