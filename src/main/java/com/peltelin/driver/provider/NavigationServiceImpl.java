/*
 * goHome uses the provider's context, which need not be an activity, so NEW_TASK is always set.
 * CLEAR_TOP together with SINGLE_TOP makes a running MainActivity receive the intent instead of a
 * second instance being created.
 */
package com.peltelin.driver.provider;

import android.content.Context;
import android.content.Intent;

import com.didi.sdk.business.api.ContextProviderService;
import com.didi.sdk.business.api.NavigationServiceProvider;
import com.peltelin.driver.home.main.MainActivity;

/**
 * Moves to the home page, closing the screens above it.
 */
public class NavigationServiceImpl implements NavigationServiceProvider {

    @Override
    public void goHome() {
        Context context = ContextProviderService.getInstance().getContext();
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
