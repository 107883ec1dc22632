package com.didi.sdk.business.broadorder;

/**
 * 删除持久化缓存中的订单
 */
class OrderClearTask implements Runnable {

    final BroadOrderCache context;

    OrderClearTask(BroadOrderCache context) {
        this.context = context;
    }

    @Override
    public void run() {
        context.store.remove("order");
    }
}
