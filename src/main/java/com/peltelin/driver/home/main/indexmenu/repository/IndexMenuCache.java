/*
 * A process-wide in-memory holder for the latest menu response. The repository and the startup
 * task share it, so a newly created view model can show data before storage or the server answers.
 */
package com.peltelin.driver.home.main.indexmenu.repository;

import com.peltelin.driver.home.model.NIndexMenuResponse;

public final class IndexMenuCache {
    /**
     * Null until something is stored, and readers treat null as nothing cached.
     */
    private NIndexMenuResponse menuResponse;

    private static IndexMenuCache instance;

    private IndexMenuCache() {
    }

    public static IndexMenuCache getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check keeps two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (IndexMenuCache.class) {
                if (instance == null) {
                    instance = new IndexMenuCache();
                }
            }
        }
        return instance;
    }

    public void setMenuResponse(NIndexMenuResponse response) {
        this.menuResponse = response;
    }

    public NIndexMenuResponse getMenuResponse() {
        return menuResponse;
    }
}
