/*
 * Contract that the filter-settings presenter drives: title and subtitle setters, visibility for
 * the whole section, and three add methods that each append one kind of settings widget.
 */
package com.didi.sdk.business.modesettings.view.widgets.other;

import com.didi.sdk.business.modesettings.model.FiterOrder;
import com.didi.sdk.business.modesettings.model.RealItems;
import com.didi.sdk.business.modesettings.model.Switch;
import com.didi.sdk.business.modesettings.view.base.BaseModeContract;

import java.util.List;

public interface OtherViewContract extends BaseModeContract {
    void setRealTitle(String title);

    void setRealTitleDesc(String desc);

    /**
     * Takes a View visibility constant such as GONE.
     */
    void setOtherViewVisibility(int visibility);

    void addSwitches(List<Switch> buttonList);

    void addRealDest(RealItems.RealDest realDest);

    void addTrafficControl(FiterOrder.TrafficControl trafficControl);
}
