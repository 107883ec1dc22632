/*
 * The central source of index menu data, drawn from three layers: an in-memory singleton cache, a
 * JSON string in shared storage and a server request. init posts the memory copy at once if one
 * exists, then a background task reads storage and either posts the parsed copy or asks the
 * server. Server results go through handleResponse. When the response's text differs from the
 * memory copy, handleResponse posts it, caches it in memory and writes it to storage on a worker.
 * Every observer receives every update through one shared LiveData.
 */
package com.peltelin.driver.home.main.indexmenu.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.didi.sdk.tools.utils.ThreadUtils;
import com.google.gson.Gson;
import com.peltelin.driver.storage.SpStorage;
import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.peltelin.driver.home.api.IndexMenuApi;

import java.lang.reflect.Type;

public final class IndexMenuRepository {

    private static IndexMenuRepository instance;

    private IndexMenuRepository() {
    }

    public static IndexMenuRepository getInstance() {
        if (instance == null) {
            synchronized (IndexMenuRepository.class) {
                if (instance == null) {
                    instance = new IndexMenuRepository();
                }
            }
        }
        return instance;
    }
    /**
     * One LiveData serves all view models because the repository is a singleton. Updates use
     * postValue because they can arrive from background threads. The field is package-private, so
     * InitHomeDataTask posts to it directly.
     */
    MutableLiveData<NIndexMenuResponse> menuLiveData = new MutableLiveData<>();

    public void init() {

        com.didi.sdk.business.api.Logger.getInstance().info("initHomeData");

        //本地数据是否存在
        NIndexMenuResponse response = IndexMenuCache.getInstance().getMenuResponse();
        // A memory hit is posted right away, but storage is still read below and its parsed copy
        // is posted after it.
        if (response != null) {
            com.didi.sdk.business.api.Logger.getInstance().info("initHomeData-from cache");
            com.didi.sdk.business.api.Logger.getInstance().debug("initHomeData-from cache");

            menuLiveData.postValue(response);
        }
        // Hands the storage read to ThreadUtils.execute rather than running it inline.
        ThreadUtils.execute(new InitHomeDataTask(this));
    }

    public NIndexMenuResponse getCachedResponse() {
        return IndexMenuCache.getInstance().getMenuResponse();
    }

    public LiveData<NIndexMenuResponse> getLiveData() {
        return menuLiveData;
    }

    public void requestFromServer() {
        com.didi.sdk.business.api.Logger.getInstance().info("requestIndexMenuConfigInfo");
        IndexMenuApi api = new IndexMenuApi();
        // Results come back through IndexMenuCallback, which calls handleResponse only for a
        // non-null response with errno 0.
        api.requestIndexMenu(false, new IndexMenuCallback(this));
    }

    void handleResponse(NIndexMenuResponse response) {
        com.didi.sdk.business.api.Logger.getInstance().info("handleResponse");
        // The order is fixed: observers are notified first, then the memory cache is replaced, and
        // the storage write runs last on its own task.
        if (isDifferent(response)) {
            com.didi.sdk.business.api.Logger.getInstance().info("handleResponse-needUpdate");
            com.didi.sdk.business.api.Logger.getInstance().debug("handleResponse-needUpdate");

            //更新Live data
            menuLiveData.postValue(response);

            //更新本地数据
            IndexMenuCache.getInstance().setMenuResponse(response);

            //更新sp
            ThreadUtils.execute(new CacheWriteTask(this, response));
        }
    }

    private boolean isDifferent(NIndexMenuResponse response) {
        NIndexMenuResponse cached = IndexMenuCache.getInstance().getMenuResponse();
        // A missing memory copy or a null response counts as changed, so the first server result
        // after startup is always published.
        if (cached == null || response == null) {
            return true;
        } else {
            // Two responses are compared by their toString text. Equal text means nothing is
            // posted, cached or written.
            return !response.toString().equals(cached.toString());
        }
    }

    NIndexMenuResponse parseResponse(String jsonString) {
        try {
            // The TypeToken subclass carries NIndexMenuResponse as its generic type so Gson knows
            // what to build.
            Type type = new IndexMenuResponseToken(this).getType();
            return new Gson().fromJson(jsonString, type);
        } catch (Exception e) {
            com.didi.sdk.business.api.Logger.getInstance().info("deserialize jsonString to indexMenuResponse has error");
            // Any parse failure is logged and returns null rather than throwing.
            return null;
        }
    }

    void saveJson(Object response) {
        try {
            // Stores the whole response serialized by Gson, and this is the string
            // InitHomeDataTask reads on the next init.
            SpStorage.getInstance().setIndexMenuJson(new Gson().toJson(response));
        } catch (Exception e) {
            com.didi.sdk.business.api.Logger.getInstance().info("Serialize indexMenuResponse to jsonString has error");
        }
    }
}
