/*
 * Static entry point that hands out a new factory whose create method builds the index menu view
 * model.
 */
package com.peltelin.driver.home.main.indexmenu.factory;

import com.peltelin.driver.home.main.indexmenu.viewmodel.DefaultIndexMenuViewModelFactory;

public final class IndexMenuViewModelProvider {


    private IndexMenuViewModelProvider() {

    }

    public static DefaultIndexMenuViewModelFactory getViewModelFactory() {
        return new DefaultIndexMenuViewModelFactory();
    }
}
