package com.didi.sdk.foundation.push

class PushConstants {
    companion object {
        //Default host of the push server
        const val DEFAULT_PUSH_HOST: String = "push.host.example"
        //Default port of the push server
        const val DEFAULT_PUSH_PORT: Int = 25443

        /**
         * Broadcast action for the push link coming online; the string value differs from the
         * constant name.
         */
        const val ACTION_PUSH_CONNECTED = "action_link_state_online"

        const val ACTION_LINK_STATE_OFFLINE = "action_link_state_offline"

    }

    /**
     * Holds toggle key names only; the toggle values are looked up elsewhere.
     */
    class ApolloToggles {

        companion object {

            /**
             * Toggle key for the push connection timeout
             */
            const val KFDRIVER_PUSH_CONN_TIMEOUT = "kfdriver_sdk_push_conn_timeout"
        }
    }

}
