/*
 * Reply that carries a channel list with the auto-pay switch, or a status query's text data; any
 * of these fields may be null.
 */
package com.didi.payment.sign.server.bean;

import java.util.List;

/**
 * The sign channels of a bind type and their auto-pay switch, or of one channel's status query.
 */
public class SignStatus extends BaseResponse {
    public List<SignInfo> signInfoList;
    public AutoPayInfo autoPayInfo;
    /** A status query's extra data (JSON text) for the result code table. */
    public String data;
}
