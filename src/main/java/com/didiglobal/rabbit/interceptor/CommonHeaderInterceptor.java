/*
 * Fills in common request headers before the request moves down the chain: a request id generated
 * from the endpoint address, the city id from the app parameters, and the configured user agent. A
 * header the caller already set is kept, except a User-Agent equal to OkHttp's own default of
 * "okhttp/" plus the detected version, which is replaced. One builder is created lazily, only when
 * some header must change, so a request that needs nothing passes on as the same object.
 */
package com.didiglobal.rabbit.interceptor;

import android.text.TextUtils;

import com.didiglobal.rabbit.AppContext;
import com.didiglobal.rabbit.stat.TransStat;
import com.didiglobal.rabbit.transport.ClientConfig;
import com.didiglobal.rabbit.util.OkHttpCompat;
import com.didiglobal.rabbit.util.RabbitLog;
import com.didiglobal.rabbit.util.RequestIdGenerator;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 主要做公参补全
 *  1. rid在这里生成
 *  2. cityid 在这里添加
 *  3. ua
 */
public class CommonHeaderInterceptor implements Interceptor {

    public static final String HEADER_RID = "didi-header-rid";
    public static final String HEADER_CITY_ID = "CityId";
    public static final String HEADER_USER_AGENT = "User-Agent";

    @Override public Response intercept(Chain chain) throws IOException {
        TransStat transStat = TransStat.from(chain);

        Request request = chain.request();
        Request.Builder builder = null;
        // An existing rid is left in place and only logged as a warning, so a caller-supplied id
        // reaches the server unchanged.
        if (TextUtils.isEmpty(request.header(HEADER_RID))) {  // 检查Header中是否已经有了RID
            String rid = RequestIdGenerator.generate(
                    transStat.getContext().getEndpoint().address
            );
            builder = request.newBuilder();
            builder.header(HEADER_RID, rid);
        } else {
            RabbitLog.warn("错误提醒", "请不要随意往Header中添加didi-header-rid，否则出现问题自负！");
        }

        if (TextUtils.isEmpty(request.header(HEADER_CITY_ID))) {  // 检查Header中是否没有CityId
            // Concatenating with an empty string turns whatever the city id is into its text form
            // for the header.
            String cityId = "" + AppContext.instance.getParams().getCity().getId();
            if (builder == null) {
                builder = request.newBuilder();
            }
            builder.header(HEADER_CITY_ID, cityId);
        }

        String v = request.header(HEADER_USER_AGENT);
        // Both a missing agent and OkHttp's built-in default count as "not set by the caller".
        if (TextUtils.isEmpty(v) || v.equalsIgnoreCase("okhttp/" + OkHttpCompat.getVersion())) {
            String ua = ClientConfig.userAgent;
            // If no user agent is configured, the request keeps whatever value it already had,
            // including the OkHttp default.
            if (!TextUtils.isEmpty(ua)) {
                if (builder == null) {
                    builder = request.newBuilder();
                }
                if (!TextUtils.isEmpty(v)) {
                    builder.removeHeader(HEADER_USER_AGENT);
                }
                builder.header(HEADER_USER_AGENT, ua);
            }
        }

        // Only a rebuilt request is passed on when at least one header was changed.
        return chain.proceed(builder == null ? request : builder.build());
    }
}
