package com.didi.unifylogin.base.net;

import com.didi.unifylogin.base.net.pojo.response.ActionResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;

import java.util.Map;

/**
 * The sign-in host's login API (under LoginConfig's base URL). Every call carries the scene.
 */
public interface LoginNetService extends RpcService {

    /** The page actions: actions. */
    @Path("/actions")
    void getActions(@Param("") Map<String, Object> params, RpcService.Callback<ActionResponse> callback);

    /** Sends a code to cell. */
    @Path("/code")
    void sendCode(@Param("") Map<String, Object> params, RpcService.Callback<BaseResponse> callback);

    /** Signs in with cell and code. */
    @Path("/signin")
    void signIn(@Param("") Map<String, Object> params, RpcService.Callback<BaseLoginSuccessResponse> callback);

    /** Signs in with a third party's token (token, channel). */
    @Path("/token")
    void signInByToken(@Param("") Map<String, Object> params, RpcService.Callback<BaseLoginSuccessResponse> callback);

    /** Moves the account of ticket to cell, confirmed by code. */
    @Path("/phone")
    void updatePhone(@Param("") Map<String, Object> params, RpcService.Callback<BaseResponse> callback);

    /** Sets the password of the account of ticket, confirmed by code. */
    @Path("/password")
    void setPassword(@Param("") Map<String, Object> params, RpcService.Callback<BaseResponse> callback);
}
