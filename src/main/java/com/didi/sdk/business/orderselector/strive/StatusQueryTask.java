/*
 * Runnable that, when the striver has an order, queries its strive status by that order and its
 * request id. It writes the answer back into the striver's striveResult.
 */
package com.didi.sdk.business.orderselector.strive;

import com.didi.sdk.business.api.Logger;
import com.didi.sdk.business.broadorder.status.StriveStatusQuery;

class StatusQueryTask implements Runnable {

    final SelectableOrderStriver striver;

    StatusQueryTask(SelectableOrderStriver striver) {
        this.striver = striver;
    }

    @Override
    public void run() {
        if (striver.order != null) {
            Logger.getInstance().info("SelectableOrderStriver -> doQueryStriveStatus");
            striver.striveResult = StriveStatusQuery.queryStriveStatus(striver.order, striver.requestId);
        }
    }
}
