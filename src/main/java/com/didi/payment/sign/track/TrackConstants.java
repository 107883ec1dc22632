/*
 * Holds the string ids used for analytics: ParamKeys names the parameters attached to events and
 * EventKeys names the events themselves. Only the string values are sent to OmegaSDK, so renaming
 * a constant leaves the reported data unchanged, but editing a value changes the id that is
 * recorded.
 */
package com.didi.payment.sign.track;

public class TrackConstants {

     /**
      * Tracker.trackEvent fills passengerId and cityId itself; the other keys are not used in
      * Tracker.
      */
     public static class ParamKeys{
        public static final String cityId = "city_id";//城市id
        public static final String btText = "bt_txt";//bt文案
         public static final String autoPayStatus = "auto_pay_status";
        public static final String channelId = "channel_id";//支付方式id
         public static final String payChannel = "pay_channel";//支付方式
         public static final String passengerId = "passenger_id";//乘客id
    }
     /**
      * Of these ids, only wechatBindError and alipayBindError are referenced in Tracker, where
      * trackError picks one by channel id.
      */
     public static class EventKeys{


        /**
         * Names ending in Switch map to values ending in _sw, and names ending in Click map to
         * values ending in _ck.
         */
        public static final String signChannelSwitch = "kf_payset_sign_channel_sw";

        public static final String signChannelClick = "kf_payset_sign_channel_ck";

         public static final String signChannelClosePopupCancelClick = "kf_payset_sign_channel_close_popup_cancel_ck";
         public static final String signChannelClosePopupConfirmClick = "kf_payset_sign_channel_close_popup_confirm_ck";
         public static final String signChannelCloseClick = "kf_payset_sign_channel_close_ck";

        public static final String autoPayPopupSwitch = "kf_autopay_popup_sw";

        public static final String autoPayPaywayItemClick = "kf_autopay_payway_item_ck";

        public static final String autoPayReturnButtonClick = "kf_autopay_return_bt_ck";

        public static final String autoPayPopupCloseClick = "kf_autopay_popup_close_ck";

        /**
         * These values start with tone_, while payBindError19 and the bind-error ids start with
         * tong_; each prefix is sent exactly as written.
         */
        public static final String rebateSwitch = "tone_p_x_wallet_payment_tehuifanli_sw";
        public static final String rebateClick = "tone_p_x_wallet_payment_tehuifanli_ck";
         public static final String payBindError19 = "tong_p_x_19pay__bind_error";

         public static final String travelCardSwitch = "tone_p_x_wallet_payment_travelcard_sw";
         public static final String travelCardClick = "tone_p_x_wallet_payment_travelcard_ck";
         public static final String paymentGuideClick = "tone_p_x_wallet_payment_payment_guide_ck";
         public static final String insuredClick = "tone_p_x_wallet_payment_payment_insured_ck";

        /**
         * The four password-free bind-error ids share one prefix; trackError chooses only the
         * wechat and alipay ones, never netbank or qq.
         */
        public static final String netbankBindError = "tong_p_x_password_free_netbank_bind_error";
        public static final String wechatBindError = "tong_p_x_password_free_wechat_bind_error";
        public static final String qqBindError = "tong_p_x_password_free_qq_bind_error";
        public static final String alipayBindError = "tong_p_x_password_free_alipay_bind_error";



    }
}
