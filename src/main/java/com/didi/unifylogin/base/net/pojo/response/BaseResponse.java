/*
 * Base of every host reply: the error number and its message, serializable together with its
 * subclasses.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;

/**
 * A reply of the sign-in host: errno 0 means success, any other value a failure errmsg describes.
 */
public class BaseResponse implements Serializable {
    public int errno;
    public String errmsg;
}
