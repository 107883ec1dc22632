/*
 * String constants for analytics. ParamKeys names keys in an event's parameter map, and SwitchKeys
 * holds a separate set of identifier strings grouped by feature.
 */
package com.kf.universal.base.tracking;

public class Keys {

    /**
     * EventTracker fills BUSINESS_ID, ORDER_ID, ORDER_STATUS, CAR_LEVEL and SOURCE on every event
     * when pay params exist; the other keys are never set by it.
     */
    public static class ParamKeys {
        public static final String BUSINESS_ID = "business_id";
        public static final String ORDER_ID = "order_id";
        public static final String ORDER_STATUS = "order_status";
        /**
         * The value is carlevel with no underscore, unlike the other multiword keys, so the exact
         * string has to be kept.
         */
        public static final String CAR_LEVEL = "carlevel";
        public static final String SOURCE = "source";
        public static final String TITLE = "title";
        public static final String BILL_STATUS = "bill_status";
        public static final String DEFAULT_CHECKBOX = "default_checkbox";
        public static final String PAY_TYPE = "pay_type";
        public static final String PAY_MODEL = "pay_model";
        public static final String PAY_CHANNEL = "pay_channel";
        /**
         * REALNAME_STATUS and REALNAME_NAME share a prefix but name separate fields.
         */
        public static final String REALNAME_STATUS = "realname_status";
        public static final String REALNAME_NAME = "realname_name";
        public static final String AUTHORIZATION_STATUS = "authorization_status";
        public static final String CONTRACT_NAME = "contract_name";
        public static final String STATUS = "status";
        public static final String SCENE = "scene";
        public static final String TYPE = "type";
        public static final String DETAIL_ID = "detail_id";
        public static final String SKU_ID = "sku_id";
        public static final String SKU_TYPE = "sku_type";
        public static final String FEE_TIP_TYPE = "fee_tip_type";
        public static final String PAGE = "page";
        public static final String CASH_SHOW_STATUS = "cash_show_status";
    }


    /**
     * Values fall under four prefixes: fin_pay_xzyf_cashier, kf_pay, kf_end_price and kf_bubble.
     * Every value except DEFAULT_CHANNEL ends in _sw or _ck.
     */
    public static class SwitchKeys {
        public static final String CASHIER_SW = "fin_pay_xzyf_cashier_sw";
        public static final String CASHIER_POLICY_SELECTBOX_CK = "fin_pay_xzyf_cashier_policy_selectbox_ck";
        public static final String CASHIER_CONTRACT_SW = "fin_pay_xzyf_cashier_contract_sw";
        public static final String CASHIER_CONTRACT_CK = "fin_pay_xzyf_cashier_contract_ck";

        public static final String GOODS_ICON_CK = "kf_pay_goods_icon_ck";
        public static final String PAGE_BILL_CK = "kf_pay_page_bill_ck";
        /**
         * Values keep mixed case such as payWay and payIt, so they must be copied exactly and not
         * lowercased.
         */
        public static final String PAY_WAY_CK = "kf_pay_payWay_ck";
        public static final String PAY_IT_CK = "kf_pay_payIt_ck";
        public static final String PAY_IT_SUCCESS_SW = "kf_pay_payIt_success_sw";
        public static final String DEFAULT_CHANNEL = "kf_pay_default_channel";
        public static final String ECONOMIC_CARD_SW = "kf_pay_economic_card_sw";
        public static final String ECONOMIC_CARD_BUTTON_CK = "kf_pay_economic_card_button_ck";
        public static final String BILL_SW = "kf_pay_bill_sw";
        public static final String PAGE_BILL_REFUND_CK = "kf_pay_page_bill_refund_ck";
        public static final String GOODS_TAG_SW = "kf_pay_goods_tag_sw";

        /**
         * The end-price questions and explain entries each come as a _ck and _sw pair.
         */
        public static final String END_PRICE_QUESTIONS_CK = "kf_end_price_questions_ck";
        public static final String END_PRICE_QUESTIONS_SW = "kf_end_price_questions_sw";
        public static final String END_PRICE_EXPLAIN_CK = "kf_end_price_explain_ck";
        public static final String END_PRICE_EXPLAIN_SW = "kf_end_price_explain_sw";
        /**
         * FEE_WARNING_CK uses feewarning in lower case, while FEE_WARNING_SW uses feeWarning; a
         * case-sensitive match treats these spellings as different.
         */
        public static final String FEE_WARNING_CK = "kf_pay_feewarning_ck";
        public static final String FEE_WARNING_SW = "kf_pay_feeWarning_sw";

        /**
         * Prepay bubble entries share the kf_bubble_prePay prefix.
         */
        public static final String PRE_PAY_SW = "kf_bubble_prePay_sw";
        public static final String PRE_PAY_OK_CK = "kf_bubble_prePay_ok_ck";
        public static final String PRE_PAY_AGREE_CK = "kf_bubble_prePay_agree_ck";
        public static final String PRE_PAY_ITEM_CK = "kf_bubble_prePay_item_ck";
        public static final String PRE_PAY_MONTH_PAY_SW = "kf_bubble_prePay_monthPay_sw";

        /**
         * Pay-way bubble entries use kf_bubble_payWay, which differs from the kf_pay_payWay_ck
         * value in PAY_WAY_CK.
         */
        public static final String BUBBLE_PAY_WAY_SW = "kf_bubble_payWay_sw";
        public static final String PAY_WAY_OK_CK = "kf_bubble_payWay_ok_ck";
        public static final String PAY_WAY_ITEM_CK = "kf_bubble_payWay_item_ck";
    }

}
