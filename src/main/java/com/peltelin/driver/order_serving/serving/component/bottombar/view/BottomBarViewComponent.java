package com.peltelin.driver.order_serving.serving.component.bottombar.view;

import com.didi.sdk.business.view.base.IView;

/**
 * The bottom bar as a component view: its Android view goes into the map's bottom panel.
 */
public interface BottomBarViewComponent extends IView {
}
