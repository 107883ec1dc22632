/*
 * Builds request parameter maps for the payment-channel verification calls and hands them to
 * VerifyRpc proxies. The constructor creates two proxies over different base URLs: exchangeUnionId
 * goes through commonRpc, and every other call goes through payRpc. Numbers and booleans are sent
 * as strings via String.valueOf. Each caller's callback goes straight to the proxy. Public
 * parameters from CommonUtils are merged at top level in listChannels, nested under publicParam in
 * bindChannel and both verify calls, and absent from exchangeUnionId.
 */
package com.kf.universal.auth.api.verify;

import android.content.Context;
import android.text.TextUtils;

import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.kf.universal.auth.api.verify.bean.BindUrlBean;
import com.kf.universal.auth.api.verify.bean.IdentityBean;
import com.kf.universal.auth.api.verify.bean.UnionIdBean;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.base.utils.CommonUtils;

import java.util.HashMap;

public class VerifyServiceImpl implements VerifyService {
    /**
     * 业务渠道列表Key
     */
    public static final String businessChannelListKey = "businessChannelList";

    /**
     * 认证方式
     */
    public static final String opTypeKey = "op_type";
    public static final String appSourceKey = "appSource";
    /**
     * 渠道id
     */
    public static final String channelIdKey = "channel_id";
    /**
     * 统一productId
     */
    public static final String unifiedProductIdKey = "unifiedProductId";
    /**
     * token参数
     */
    public static final String tokenKey = "token";
    public static final String callerKey = "caller";
    /**
     * openId参数
     */
    public static final String openIdKey = "open_id";
    /**
     * 来源
     */
    public static final String sourceKey = "source";
    /**
     * code参数key
     */
    public static final String codeKey = "code";
    /**
     * app_id
     */
    public static final String appIdKey = "app_id";
    /**
     * openKey 参数
     */
    public static final String openKeyKey = "open_key";
    /**
     * 认证方式----openid
     */
    public static final int openIdType = 1;
    /**
     * authCodeType认证方式
     */
    public static final int authCodeType = 2;
    /**
     * openKey认证方式
     */
    public static final int openKeyType = 3;
    /**
     * authCode参数
     */
    public static final String authCodeKey = "auth_code";
    public static final String priceKey = "price";


    /**
     * 公共参数
     */
    public static final String publicParamKey = "publicParam";


    /**
     * 参数key
     */
    public static final String paramsKey = "params";

    /**
     * Both proxies share the VerifyRpc interface; the proxy a call uses decides which base URL its
     * path is resolved against.
     */
    private VerifyRpc payRpc;
    private VerifyRpc commonRpc;
    private Context context;

    private HashMap<String, Object> getPublicParams() {
        return CommonUtils.getPublicParams(context);
    }

    /**
     * The context is stored and read again on every request, both for public parameters and, in
     * verifyIdentityV2, for the token.
     */
    public VerifyServiceImpl(Context context) {
        this.context = context;
        this.payRpc = new RpcServiceFactory(context).newRpcService(VerifyRpc.class, "https://pay.service.example/web_wallet/passenger/pay");
        this.commonRpc = new RpcServiceFactory(context).newRpcService(VerifyRpc.class, "https://common.service.example");
    }

    @Override
    public void listChannels(RpcService.Callback<VerifyBean> mCallback) {
        // Delegates with defaults: token and appSource go out as null values, and
        // unifiedProductId, noTopup and hubble_uuid go out as the strings "0", "false" and "0".
        listChannels(null, null, 0, false, 0, mCallback);
    }

    @Override
    public void listChannels(String appSource, String token, int unifiedProductId, boolean noTopup, int hubble_uuid, RpcService.Callback<VerifyBean> mCallback) {
        // Fields are put into the map returned by getPublicParams itself, so they sit beside the
        // public parameters at top level, and a public key with the same name would be
        // overwritten.
        HashMap<String, Object> params = getPublicParams();
        params.put(tokenKey, token);
        params.put(unifiedProductIdKey, String.valueOf(unifiedProductId));
        params.put("appSource", appSource);
        params.put("noTopup", String.valueOf(noTopup));
        params.put("hubble_uuid", String.valueOf(hubble_uuid));
        payRpc.listChannels(params, mCallback);
    }

    @Override
    public void bindChannel(int channelId, String token, RpcService.Callback<BindUrlBean> mCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(tokenKey, token);
        params.put(channelIdKey, String.valueOf(channelId));
        // Here the public parameters travel as one nested map under publicParam instead of being
        // flattened.
        params.put(publicParamKey, getPublicParams());
        payRpc.bindChannel(params, mCallback);
    }

    @Override
    public void verifyIdentity(int channelId, String token, int unifiedProductIds, int opType, String open_key, RpcService.Callback<IdentityBean> mCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(tokenKey, token);
        params.put(channelIdKey, String.valueOf(channelId));
        params.put(unifiedProductIdKey, String.valueOf(unifiedProductIds));
        // Maps opType to the name of the credential field. For example, opType 2 sends op_type "2"
        // and auth_code set to open_key.
        String openKey = "";
        switch (opType) {
            case openIdType:
                openKey = openIdKey;
                break;
            case authCodeType:
                openKey = authCodeKey;
                break;
            case openKeyType:
                openKey = openKeyKey;
                break;
        }
        // An opType other than 1, 2 or 3 leaves openKey empty, so neither op_type nor any
        // credential field is sent and open_key is dropped.
        if (!TextUtils.isEmpty(openKey)) {
            params.put(opTypeKey, String.valueOf(opType));
            params.put(openKey, open_key);
        }
        params.put(publicParamKey, getPublicParams());
        payRpc.verifyIdentity(params, mCallback);
    }

    @Override
    public void verifyIdentityV2(int channelId, int unifiedProductIds, RpcService.Callback<IdentityBean> mCallback) {
        HashMap<String, Object> params = new HashMap<>();
        // Unlike verifyIdentity, the token is not passed in but read through CommonUtils.getParam
        // under the same token key.
        params.put(tokenKey, CommonUtils.getParam(context, tokenKey));
        params.put(channelIdKey, String.valueOf(channelId));
        params.put(unifiedProductIdKey, String.valueOf(unifiedProductIds));
        params.put(publicParamKey, getPublicParams());
        payRpc.verifyIdentityV2(params, mCallback);
    }

    @Override
    public void exchangeUnionId(String appId, String code, RpcService.Callback<UnionIdBean> mCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(codeKey, code);
        // source and caller are fixed strings; only code and app_id vary per call.
        params.put(sourceKey, "weixin_mini");
        params.put(callerKey, "pay_verify");
        params.put(appIdKey, appId);
        // This is the only call routed through commonRpc, so its path resolves against the common
        // base URL rather than the pay one.
        commonRpc.exchangeUnionId(params, mCallback);
    }
}
