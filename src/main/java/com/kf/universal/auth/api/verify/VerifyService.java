package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.rpc.RpcService;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;

/**
 * Asynchronous verify calls. No method returns a result directly; each result arrives only through
 * the callback, typed by the bean that endpoint yields.
 */
public interface VerifyService {
    /**
     * 1. 获取可用的支付通道列表
     *
     * @param mCallback 回调
     */
    void listChannels(RpcService.Callback<VerifyBean> mCallback);

    /**
     * 1. 获取可用的支付通道列表
     *
     * @param mCallback 回调
     */
    void listChannels(String appSource, String token, int unifiedProductId, boolean noTopup, int hubble_uuid, RpcService.Callback<VerifyBean> mCallback);

    /**
     * 2。 绑定通道
     *
     * @param channelId 渠道参数
     * @param token     token
     * @param mCallback 回调函数
     */
    void bindChannel(int channelId, String token, RpcService.Callback<BindUrlBean> mCallback);

    /**
     * 3. 身份认证一致性
     *
     * @param channelId        渠道id
     * @param token            token
     * @param unifiedProductId 统一productId
     * @param opType           认证参数类型
     * @param open_key         认证参数值
     * @param mCallback        回调函数
     */
    void verifyIdentity(int channelId, String token, int unifiedProductId, int opType, String open_key, RpcService.Callback<IdentityBean> mCallback);

    /**
     * 3. 身份认证一致性
     *
     * @param channelId        渠道id
     * @param unifiedProductId 统一productId
     * @param mCallback        回调函数
     */
    void verifyIdentityV2(int channelId, int unifiedProductId, RpcService.Callback<IdentityBean> mCallback);

    /**
     * 4. code兑换unionID
     *
     * @param code      code
     * @param mCallback 回调
     */
    void exchangeUnionId(String appId, String code, RpcService.Callback<UnionIdBean> mCallback);
}
