package com.weltetor.loc.transfer.adapter;

/**
 * Util class
 */
public final class TransferUtil {

    /**
     * Instantiation is disabled
     */
    private TransferUtil() {
    }
}
