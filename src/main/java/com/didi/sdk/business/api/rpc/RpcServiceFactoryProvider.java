package com.didi.sdk.business.api.rpc;

/**
 * Provider of the push link's control: the push module registers its link under this interface.
 */
public interface RpcServiceFactoryProvider {

    /**
     * Drops the push connection and connects again to the current push address.
     */
    void reconnect();

    /**
     * Refreshes what the push link serves after a reconnect.
     */
    void refresh();
}
