package com.didi.sdk.business.api.broadorder.filter;

/**
 * flags config
 */
public interface FilterFlags {

    /**
     * 关
     */
    int OFF = 0x0;

    /**
     * 开
     */
    int ON = 0x1;
}
