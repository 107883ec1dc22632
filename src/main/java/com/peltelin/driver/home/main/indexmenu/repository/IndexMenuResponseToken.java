/*
 * A Gson TypeToken subclass that fixes the generic type to NIndexMenuResponse so parseResponse can
 * ask for it through getType.
 */
package com.peltelin.driver.home.main.indexmenu.repository;

import com.google.gson.reflect.TypeToken;
import com.peltelin.driver.home.model.NIndexMenuResponse;

class IndexMenuResponseToken
        extends TypeToken<NIndexMenuResponse> {

    IndexMenuResponseToken(IndexMenuRepository repository) {
        this.repository = repository;
    }

    final IndexMenuRepository repository;
}
