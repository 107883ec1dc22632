/*
 * Response holder filled by deserialization; errNo and errMsg carry the server's outcome beside
 * the url.
 */
package com.kf.universal.auth.api.verify.bean;

import java.io.Serializable;

/**
 * Where a channel is bound: the page (url) the user opens to bind it.
 */
public class BindUrlBean implements Serializable {
    public int errNo;
    public String errMsg;
    public String url;
}
