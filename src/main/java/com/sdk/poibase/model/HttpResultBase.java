/*
 * Public fields of the reply head, which callers read to tell success from failure.
 */
package com.sdk.poibase.model;

import java.io.Serializable;

/**
 * The envelope of a map API reply: errno 0 is success, any other value a failure errmsg tells.
 */
public class HttpResultBase implements Serializable {

    public int errno;

    public String errmsg;
}
