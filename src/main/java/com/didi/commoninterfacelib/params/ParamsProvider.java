package com.didi.commoninterfacelib.params;

import java.util.HashMap;

/**
 * 提供特定参数
 */
public interface ParamsProvider {
    /**
     * 获取参数
     *
     * @return 参数字典
     */
    HashMap<String, Object> getParams();
}
