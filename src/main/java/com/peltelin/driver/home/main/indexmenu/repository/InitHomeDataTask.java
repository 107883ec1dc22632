/*
 * The background step of repository init. It reads the saved JSON from shared storage and, if
 * there is any, parses it, posts it to the repository's live data and refreshes the memory cache.
 * If storage is empty, it falls back to a server request.
 */
package com.peltelin.driver.home.main.indexmenu.repository;

import android.text.TextUtils;

import com.peltelin.driver.storage.SpStorage;
import com.peltelin.driver.home.model.NIndexMenuResponse;

class InitHomeDataTask implements Runnable {


    InitHomeDataTask(IndexMenuRepository repository) {
        this.repository = repository;
    }

    final IndexMenuRepository repository;

    @Override
    public void run() {
        //读sp
        String jsonCache = SpStorage.getInstance().getIndexMenuJson();

        // Null and the empty string both count as nothing saved and send control to the server
        // branch.
        if (!TextUtils.isEmpty(jsonCache)) {
            com.didi.sdk.business.api.Logger.getInstance().info("initHomeData-from sp");
            com.didi.sdk.business.api.Logger.getInstance().debug("initHomeData-from sp");

            NIndexMenuResponse response = repository.parseResponse(jsonCache);

            // This post can replace a memory copy that init already sent, so observers may see two
            // values in a row.
            repository.menuLiveData.postValue(response);

            //更新本地缓存
            IndexMenuCache.getInstance().setMenuResponse(response);

        } else {
            com.didi.sdk.business.api.Logger.getInstance().info("initHomeData-from server");
            com.didi.sdk.business.api.Logger.getInstance().debug("initHomeData-from server");
            //服务器请求数据
            repository.requestFromServer();
        }
    }
}
