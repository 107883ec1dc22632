/*
 * Holds the last fetched action list in a volatile static field. setActions swaps in a read-only
 * copy, or an empty list for null, and LoginPresenter.onActionsLoaded shows that list on the page.
 */
package com.didi.unifylogin.base.action;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The page actions the sign-in host offers (help, other entries), as last fetched.
 */
public final class ActionStore {
    private static volatile List<ActionResponse.Action> actions = Collections.emptyList();

    private ActionStore() {
    }

    public static void setActions(List<ActionResponse.Action> list) {
        actions = list == null ? Collections.<ActionResponse.Action>emptyList() : Collections.unmodifiableList(new ArrayList<>(list));
    }

    public static List<ActionResponse.Action> getActions() {
        return actions;
    }
}
