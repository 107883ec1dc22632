/*
 * Supplies a test rule for request parameters. While the volatile removePhone switch is on,
 * listAll returns one rule that removes phone from dReadMessage/index. While it is off, listAll
 * returns null, and a lookup by URI always returns null.
 */
package com.didi.sdk.foundation.net;

import android.net.Uri;

import com.didi.sdk.foundation.net.biz.RequestParamsController;

import java.util.Collections;
import java.util.List;

/** A registered rule provider of the tests: drops phone from dReadMessage/index while switched on. */
public class TestParamProvider implements RequestParamsController.ParamProvider {
    static volatile boolean removePhone;

    /**
     * Always null, so no lookup by URI matches, and the rule exists only in the list listAll
     * returns.
     */
    @Override public RequestParamsController.Config.RemoveParamOpI queryByUri(Uri uri) {
        return null;
    }

    @Override public List<RequestParamsController.Config.RemoveParamOpI> listAll() {
        if (!removePhone) return null;
        return Collections.singletonList(new RequestParamsController.Config.RemoveParamOpI() {
            @Override public String getPath() { return "dReadMessage/index"; }
            @Override public List<String> getRemoveParams() { return Collections.singletonList("phone"); }
        });
    }
}
