/*
 * A base factory that passes creation to NewInstanceFactory, which builds the view model through
 * its no-argument constructor.
 */
package com.peltelin.driver.home.main.indexmenu.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class IndexMenuViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return super.create(modelClass);
    }
}
