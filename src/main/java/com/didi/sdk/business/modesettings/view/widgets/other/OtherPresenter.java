/*
 * Turns a ListenModeResponse into calls on the OtherViewContract view. If the filter order or its
 * setting items are missing, the whole section is hidden. Otherwise it sets the title and
 * subtitle, then adds switches, an optional destination block and the traffic-control settings, in
 * the order the view stacks them.
 */
package com.didi.sdk.business.modesettings.view.widgets.other;

import android.content.Context;
import android.view.View;

import com.didi.sdk.business.modesettings.ModeLogger;
import com.didi.sdk.business.modesettings.model.FiterOrder;
import com.didi.sdk.business.modesettings.model.ListenModeResponse;
import com.didi.sdk.business.modesettings.model.RealOrder;
import com.didi.sdk.business.modesettings.view.base.BaseModePresenter;

public class OtherPresenter extends BaseModePresenter<OtherViewContract> {

    private static final String TAG = "OtherPresenter";

    protected OtherPresenter(Context context, OtherViewContract view) {
        super(context, view);
    }

    @Override
    public void renderResponse(ListenModeResponse response) {
        // Any missing link down to settingItems hides the section. realOrder is checked separately
        // below because the destination block is optional and its absence does not hide anything.
        if (response == null || response.data == null || response.data.fiterOrder == null
                || response.data.fiterOrder.settingItems == null) {
            // 无限制项
            view.setOtherViewVisibility(View.GONE);
            ModeLogger.error(TAG + ":fiter data is null,view gone!");
            return;
        }
        FiterOrder fiterOrder = response.data.fiterOrder;
        // 标题
        view.setRealTitle(fiterOrder.title);
        // 标题子文
        view.setRealTitleDesc(fiterOrder.titleDesc);
        // 开关项
        view.addSwitches(fiterOrder.settingItems.buttonList);
        // 限定目的地
        RealOrder realOrder = response.data.realOrder;
        if (realOrder!= null && realOrder.items != null) {
            view.addRealDest(realOrder.items.realDest);
        }
        // 限行设置
        view.addTrafficControl(fiterOrder.settingItems.trafficControl);
    }
}
