/*
 * A view model that exposes the shared repository's menu LiveData. Creating one triggers init,
 * which republishes cached data and reloads from storage or the server.
 */
package com.peltelin.driver.home.main.indexmenu.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.peltelin.driver.home.main.indexmenu.repository.IndexMenuRepository;
import com.peltelin.driver.home.model.NIndexMenuResponse;

public class IndexMenuViewModel extends ViewModel {

    private IndexMenuRepository repository = IndexMenuRepository.getInstance();

    public IndexMenuViewModel() {
        // Each new instance calls init again on the same singleton repository.
        repository.init();
    }

    public LiveData<NIndexMenuResponse> getMenuLiveData() {
        return repository.getLiveData();
    }
}
