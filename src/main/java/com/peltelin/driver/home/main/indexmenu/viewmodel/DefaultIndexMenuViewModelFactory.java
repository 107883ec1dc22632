/*
 * A factory that ignores the requested class and always returns a new IndexMenuViewModel, whose
 * constructor starts repository loading.
 */
package com.peltelin.driver.home.main.indexmenu.viewmodel;

import androidx.lifecycle.ViewModel;

public class DefaultIndexMenuViewModelFactory extends IndexMenuViewModelFactory {



    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        //noinspection unchecked
        return (T) new IndexMenuViewModel();
    }
}
