/*
 * A network callback that passes a good menu response to the repository, which decides whether it
 * changed before updating the live data, the memory cache and storage.
 */
package com.peltelin.driver.home.main.indexmenu.repository;

import com.didi.sdk.foundation.net.BaseNetResponse;
import com.peltelin.driver.home.model.NIndexMenuResponse;

class IndexMenuCallback implements
        com.didi.sdk.foundation.net.NetCallback<NIndexMenuResponse> {

    IndexMenuCallback(IndexMenuRepository repository) {
        this.repository = repository;
    }

    final IndexMenuRepository repository;

    @Override
    public void onSuccess(String url, NIndexMenuResponse response) {
        // Only a non-null body with errno 0 is passed on, so any other reply leaves the current
        // data as it was.
        if (response != null && response.errno == 0) {
            repository.handleResponse(response);
        }
    }

    @Override
    public void onFailure(String s, BaseNetResponse baseNetResponse) {
    }
}
