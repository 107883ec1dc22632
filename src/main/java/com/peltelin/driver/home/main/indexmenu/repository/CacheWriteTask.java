/*
 * A runnable that persists one menu response through the repository's saveJson. handleResponse
 * hands it to ThreadUtils.execute so the write is not done inline.
 */
package com.peltelin.driver.home.main.indexmenu.repository;

import com.peltelin.driver.home.model.NIndexMenuResponse;

class CacheWriteTask implements Runnable {

    CacheWriteTask(IndexMenuRepository repository, NIndexMenuResponse response) {
        this.repository = repository;
        this.response = response;
    }

    final IndexMenuRepository repository;
    final NIndexMenuResponse response;

    @Override
    public void run() {
        // saveJson catches and logs its own errors, so run does not throw them.
        repository.saveJson(response);
    }
}
