/*
 * Reply listing the bound bank cards, each with its number and bank name.
 */
package com.didi.payment.sign.server.bean;

import java.util.List;

/**
 * The driver's bound bank cards as the pay server lists them.
 */
public class BankCardInfo extends BaseResponse {
    public List<Card> data;

    public static class Card {
        public String cardNo;
        public String bankName;
    }

    @Override
    public String toString() {
        // Prints only the error number and the card count, which is 0 for a null list; card
        // numbers and bank names are left out.
        return "BankCardInfo{errNo=" + errNo + ", cards=" + (data == null ? 0 : data.size()) + "}";
    }
}
