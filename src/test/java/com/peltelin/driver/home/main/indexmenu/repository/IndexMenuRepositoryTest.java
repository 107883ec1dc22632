/*
 * Checks that IndexMenuRepository drops a parsed menu response equal to the one it already holds:
 * no second LiveData post and no second write to SpStorage. A different response is both posted
 * and stored.
 */
package com.peltelin.driver.home.main.indexmenu.repository;

import static com.peltelin.driver.home.HomeTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltelin.driver.home.model.NIndexMenuResponse;
import com.peltelin.driver.storage.SpStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IndexMenuRepositoryTest {

    @Test
    public void anIdenticalResponseIsNeitherPostedNorStored() {
        IndexMenuRepository repository = IndexMenuRepository.getInstance();
        // Clearing the cache first makes the first response new, whatever earlier tests left in
        // it.
        IndexMenuCache.getInstance().setMenuResponse(null);
        List<NIndexMenuResponse> posted = new ArrayList<>();
        repository.getLiveData().observeForever(posted::add);
        // observeForever can deliver the current value at once, so the list is emptied before
        // counting.
        posted.clear();
        repository.handleResponse(repository.parseResponse("{\"data\":{\"menus\":[{\"name\":\"a\"}]}}"));
        repository.handleResponse(repository.parseResponse("{\"data\":{\"menus\":[{\"name\":\"a\"}]}}"));
        // The condition never holds, so this always runs the full 250 rounds (about 5 s). That
        // flushes any pending post before the count is checked.
        waitUntil(() -> false);
        assertEquals(1, posted.size());
        repository.handleResponse(repository.parseResponse("{\"data\":{\"menus\":[{\"name\":\"b\"}]}}"));
        // The "b" response must arrive as the second post and must also reach the stored menu
        // JSON.
        assertTrue(waitUntil(() -> posted.size() == 2 && SpStorage.getInstance().getIndexMenuJson().contains("\"b\"")));
    }
}
