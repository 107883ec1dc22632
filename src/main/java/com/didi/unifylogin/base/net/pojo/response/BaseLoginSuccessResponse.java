/*
 * Holds an accepted sign-in; SessionManager.saveLogin stores every field, joining roles into a
 * comma list, or an empty one when null.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.util.List;

/**
 * A sign-in the host accepted: the ticket, the account's uid and phone, its role and the roles it
 * may take.
 */
public class BaseLoginSuccessResponse extends BaseResponse {
    public String ticket;
    public String uid;
    public String cell;
    public int role;
    public List<Integer> roles;
}
