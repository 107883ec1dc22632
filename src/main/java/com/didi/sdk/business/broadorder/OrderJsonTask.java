/*
 * When run, puts the order's JSON form, made with a Gson instance built on each run, into the
 * store of the given cache under the key "order".
 */
package com.didi.sdk.business.broadorder;

import com.didi.sdk.business.broadorder.model.BroadOrder;
import com.google.gson.Gson;

/**
 * 将order序列化为json后写入缓存
 */
class OrderJsonTask implements Runnable {

    final BroadOrderCache context;
    final BroadOrder order;

    OrderJsonTask(BroadOrderCache context, BroadOrder order) {
        this.context = context;
        this.order = order;
    }

    @Override
    public void run() {
        context.store.put("order", new Gson().toJson(order));
    }

}
