package com.kf.universal.auth.api.verify;

import com.didichuxing.foundation.gson.thirtyeightxorvlsf;
import com.didichuxing.foundation.net.rpc.http.thirtyeightfdzizq.thirtyeightohgrhtqs;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.thirtyeightiojjwbn;
import com.didichuxing.foundation.rpc.annotation.thirtyeightlyefpk;
import com.didichuxing.foundation.rpc.annotation.thirtyeightrmenaxea;
import com.didichuxing.foundation.rpc.annotation.thirtyeighttbynardh;
import com.didichuxing.foundation.rpc.annotation.thirtyeighttreszpjzw;
import com.didichuxing.foundation.rpc.thirtyeightevhfgz;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;

import java.util.Map;

/**
 * The annotation value 30000L is set once on the interface and so covers every method. Each method
 * is told apart only by its path, which is resolved against the base URL given when the proxy is
 * created; for example, /channel/bind falls under the pay base. listChannels names
 * thirtyeightxorvlsf in thirtyeightrmenaxea, while every other method names thirtyeightvlfie, so
 * copy the annotations from the method whose endpoint matches when adding one. Every callback
 * parameter is marked ThreadType.MAIN.
 */
@thirtyeightlyefpk(thirtyeightfdzizq = 30000L)
public interface VerifyRpc extends thirtyeightevhfgz {
    /**
     * 获取可用的支付通道列表
     *
     * @param params
     * @param mCallback
     */
    @thirtyeightohgrhtqs
    @com.didichuxing.foundation.rpc.annotation.thirtyeightplxswur(thirtyeightfdzizq = com.didichuxing.foundation.gson.thirtyeightplxswur.class)
    @thirtyeightrmenaxea(thirtyeightfdzizq = thirtyeightxorvlsf.class)
    @thirtyeighttbynardh(thirtyeightfdzizq = "/v2/channel/list")
    Object listChannels(@com.didichuxing.foundation.rpc.annotation.thirtyeightfdzizq_2(thirtyeightfdzizq = "") @thirtyeightiojjwbn(thirtyeightfdzizq = "") Map<String, Object> params,
            @thirtyeighttreszpjzw(thirtyeightfdzizq = ThreadType.MAIN) thirtyeightevhfgz.thirtyeightfdzizq_2<VerifyBean> mCallback);

    /**
     * code 换取unionId
     *
     * @param params
     * @param mCallback
     */
    @thirtyeightohgrhtqs
    @com.didichuxing.foundation.rpc.annotation.thirtyeightplxswur(thirtyeightfdzizq = com.didichuxing.foundation.gson.thirtyeightplxswur.class)
    @thirtyeightrmenaxea(thirtyeightfdzizq = com.didichuxing.foundation.net.rpc.http.thirtyeightvlfie.class)
    @thirtyeighttbynardh(thirtyeightfdzizq = "/webapp/platform/oauth2/code2UnionId")
    Object exchangeUnionId(@com.didichuxing.foundation.rpc.annotation.thirtyeightfdzizq_2(thirtyeightfdzizq = "") Map<String, Object> params,
            @thirtyeighttreszpjzw(thirtyeightfdzizq = ThreadType.MAIN) thirtyeightevhfgz.thirtyeightfdzizq_2<UnionIdBean> mCallback);

    /**
     * 绑定渠道
     *
     * @param params
     * @param mCallback
     */
    @thirtyeightohgrhtqs
    @com.didichuxing.foundation.rpc.annotation.thirtyeightplxswur(thirtyeightfdzizq = com.didichuxing.foundation.gson.thirtyeightplxswur.class)
    @thirtyeightrmenaxea(thirtyeightfdzizq = com.didichuxing.foundation.net.rpc.http.thirtyeightvlfie.class)
    @thirtyeighttbynardh(thirtyeightfdzizq = "/channel/bind")
    Object bindChannel(@com.didichuxing.foundation.rpc.annotation.thirtyeightfdzizq_2(thirtyeightfdzizq = "") Map<String, Object> params,
            @thirtyeighttreszpjzw(thirtyeightfdzizq = ThreadType.MAIN) thirtyeightevhfgz.thirtyeightfdzizq_2<BindUrlBean> mCallback);

    /**
     * 验证身份认证一致性
     *
     * @param params
     * @param mCallback
     */
    @thirtyeightohgrhtqs
    @com.didichuxing.foundation.rpc.annotation.thirtyeightplxswur(thirtyeightfdzizq = com.didichuxing.foundation.gson.thirtyeightplxswur.class)
    @thirtyeightrmenaxea(thirtyeightfdzizq = com.didichuxing.foundation.net.rpc.http.thirtyeightvlfie.class)
    @thirtyeighttbynardh(thirtyeightfdzizq = "/channel/identity/verify")
    Object verifyIdentity(@com.didichuxing.foundation.rpc.annotation.thirtyeightfdzizq_2(thirtyeightfdzizq = "") Map<String, Object> params,
            @thirtyeighttreszpjzw(thirtyeightfdzizq = ThreadType.MAIN) thirtyeightevhfgz.thirtyeightfdzizq_2<IdentityBean> mCallback);

    /**
     * 验证身份认证一致性
     *
     * @param params
     * @param mCallback
     */
    @thirtyeightohgrhtqs
    @com.didichuxing.foundation.rpc.annotation.thirtyeightplxswur(thirtyeightfdzizq = com.didichuxing.foundation.gson.thirtyeightplxswur.class)
    @thirtyeightrmenaxea(thirtyeightfdzizq = com.didichuxing.foundation.net.rpc.http.thirtyeightvlfie.class)
    @thirtyeighttbynardh(thirtyeightfdzizq = "/v2/channel/identity/verify")
    Object verifyIdentityV2(@com.didichuxing.foundation.rpc.annotation.thirtyeightfdzizq_2(thirtyeightfdzizq = "") Map<String, Object> params,
            @thirtyeighttreszpjzw(thirtyeightfdzizq = ThreadType.MAIN) thirtyeightevhfgz.thirtyeightfdzizq_2<IdentityBean> mCallback);
}
