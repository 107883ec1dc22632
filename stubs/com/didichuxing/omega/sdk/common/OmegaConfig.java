// Stand-in for the Omega analytics SDK's configuration (outside code): the stand-in is ready at once.
package com.didichuxing.omega.sdk.common;

public final class OmegaConfig {
    public static boolean IS_INIT = true;

    private OmegaConfig() {
    }
}
