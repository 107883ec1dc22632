/*
 * Generic contract for a view that receives the presenter or state object that drives it.
 */
package com.peltelin.driver.order_serving.serving.view;

/**
 * A view driven by a presenter (or state) it is given.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
