package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ResultThread;
import com.didichuxing.foundation.rpc.annotation.Serializer;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;

import java.util.Map;

/**
 * Each method is told apart only by its path, which is resolved against the base URL given when
 * the proxy is created; for example, /channel/bind falls under the pay base. Every callback
 * parameter is marked ThreadType.MAIN.
 */
public interface VerifyRpc extends RpcService {
    /**
     * 获取可用的支付通道列表
     *
     * @param params
     * @param mCallback
     */
    @Serializer(GsonConverter.class)
    @Path("/v2/channel/list")
    Object listChannels(@Param("") Map<String, Object> params,
            @ResultThread(ThreadType.MAIN) RpcService.Callback<VerifyBean> mCallback);

    /**
     * code 换取unionId
     *
     * @param params
     * @param mCallback
     */
    @Serializer(GsonConverter.class)
    @Path("/webapp/platform/oauth2/code2UnionId")
    Object exchangeUnionId(@Param("") Map<String, Object> params,
            @ResultThread(ThreadType.MAIN) RpcService.Callback<UnionIdBean> mCallback);

    /**
     * 绑定渠道
     *
     * @param params
     * @param mCallback
     */
    @Serializer(GsonConverter.class)
    @Path("/channel/bind")
    Object bindChannel(@Param("") Map<String, Object> params,
            @ResultThread(ThreadType.MAIN) RpcService.Callback<BindUrlBean> mCallback);

    /**
     * 验证身份认证一致性
     *
     * @param params
     * @param mCallback
     */
    @Serializer(GsonConverter.class)
    @Path("/channel/identity/verify")
    Object verifyIdentity(@Param("") Map<String, Object> params,
            @ResultThread(ThreadType.MAIN) RpcService.Callback<IdentityBean> mCallback);

    /**
     * 验证身份认证一致性
     *
     * @param params
     * @param mCallback
     */
    @Serializer(GsonConverter.class)
    @Path("/v2/channel/identity/verify")
    Object verifyIdentityV2(@Param("") Map<String, Object> params,
            @ResultThread(ThreadType.MAIN) RpcService.Callback<IdentityBean> mCallback);
}
