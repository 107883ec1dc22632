/*
 * Wraps one message so that the bridge web view's handleMessage runs on whatever thread or
 * executor later runs this task.
 */
package com.didi.onehybrid.thirtyeightplxswur;

class DispatchTask implements Runnable {

        final BridgeWebView bridge;
        final String message;

        DispatchTask(BridgeWebView bridge, String message) {
            this.bridge = bridge;
            this.message = message;
        }

        @Override
        public void run() {
            bridge.handleMessage(message);
        }
    }
