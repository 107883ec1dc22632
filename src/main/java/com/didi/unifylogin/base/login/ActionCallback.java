/*
 * Receives the result of the RPC that fetches actions. A response with errno 0 stores its actions
 * globally and then tells the presenter they have loaded. A null response, a non-zero errno or a
 * transport failure reports a fetch failure to the view with code -1.
 */
package com.didi.unifylogin.base.login;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didichuxing.foundation.rpc.RpcService;

import java.io.IOException;

class ActionCallback implements RpcService.Callback {
    final LoginPresenter outer;

    ActionCallback(LoginPresenter presenter) {
        outer = presenter;
    }

    @Override
    public void onSuccess(Object o) {
        // The untyped result is cast directly, so a null result passes the cast and is then
        // handled as a failure.
        handleResponse((ActionResponse) o);
    }

    public void handleResponse(ActionResponse response) {
        if (response == null || response.errno != 0) {
            outer.view.onFetchFailed(-1);
            return;
        }

        com.didi.unifylogin.base.action.ActionStore.setActions(response.actions);
        outer.onActionsLoaded();
    }

    @Override
    public void onFailure(IOException e) {
        outer.view.onFetchFailed(-1);
        e.printStackTrace();
    }
}
