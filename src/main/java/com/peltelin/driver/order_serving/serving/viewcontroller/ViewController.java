/*
 * Contract for a serving-screen controller: bind views to the presenter, release everything on
 * destroy, and optionally take key presses.
 */
package com.peltelin.driver.order_serving.serving.viewcontroller;

import android.view.KeyEvent;
import android.view.View;

import com.peltelin.driver.order_serving.serving.GoPickPresenter;

public interface ViewController {

    void bindViews(View host, GoPickPresenter presenter);

    void onDestroy();

    boolean onKeyDown(int keyCode, KeyEvent event);
}
