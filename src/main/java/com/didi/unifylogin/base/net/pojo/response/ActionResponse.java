/*
 * Carries the host's reply listing page actions, each with a name, the text shown and the link the
 * page keeps.
 */
package com.didi.unifylogin.base.net.pojo.response;

import java.io.Serializable;
import java.util.List;

/**
 * The page actions the sign-in host offers.
 */
public class ActionResponse extends BaseResponse {
    public List<Action> actions;

    public static class Action implements Serializable {
        public String name;
        public String text;
        public String url;
    }
}
