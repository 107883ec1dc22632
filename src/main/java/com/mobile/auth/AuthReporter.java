/*
 * Runs vendor queries, trace uploads and config queries on a shared pool of five worker threads.
 * Each public method first checks Logger.isEnabled() on the caller's thread, and each task then
 * checks its own TaskLimiter slot inside the worker. queryVendor posts an access request and
 * decrypts the first returned module's credentials with the key generated for that request. It
 * then reports a trace and passes the vendor as JSON to the callback. reportTrace forwards to
 * reportTraceDetail, which encodes and posts the trace. queryConfig either stores a returned model
 * and resets the limiter, or records a block flag or limit time from an error code, so its outcome
 * is seen only through ConfigStore.
 */
package com.mobile.auth;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import com.mobile.auth.gatewayauth.ResultCallback;
import com.mobile.auth.gatewayauth.model.AccessRequest;
import com.mobile.auth.gatewayauth.model.AuthTrace;
import com.mobile.auth.gatewayauth.model.ConfigQueryResponse;
import com.mobile.auth.gatewayauth.model.VendorInfo;
import com.mobile.auth.gatewayauth.model.VendorQueryResponse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *FileName: AuthReporter
 *Description: 后台上报埋点, 查询运营商及配置信息
 */
public class AuthReporter {
    /**
     * Set only by the first getInstance call; later calls with another Context do not replace it,
     * and every task hands it to TaskLimiter, RequestBuilder and ConfigStore.
     */
    Context context;
    /**
     * Shared by all three task kinds, so at most five requests run at once and further submissions
     * wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    private static volatile AuthReporter instance = null;

    private AuthReporter(Context context) {
        this.context = context;
    }

    /**
     * Lazy double-checked singleton; the volatile field lets other threads see a fully built
     * instance, and the context argument matters only on the first call.
     */
    public static AuthReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthReporter.class) {
                if (instance == null) {
                    instance = new AuthReporter(context);
                }
            }
        }
        return instance;
    }

    public void queryVendor(final ResultCallback callback) {
        // Returning here invokes neither onSuccess nor onFailure, so a caller waiting on the
        // callback hears nothing while logging is disabled.
        if (!Logger.isEnabled()) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Slot 2 is recorded before the request is sent, so a vendor query counts
                    // toward the limit even if the post or parsing later fails; a limited call
                    // also ends without any callback.
                    if (TaskLimiter.getInstance(context).isLimited(2)) {
                        return;
                    }
                    TaskLimiter.getInstance(context).record(2);
                    // The same key is passed to buildAccessRequest and later used to decrypt the
                    // three credential fields, so both steps must share this one value.
                    String key = RequestBuilder.generateKey();
                    AuthTrace authTrace = new AuthTrace();
                    authTrace.setAction("alibaba.aliqin.pns.vendor.query");
                    authTrace.setStartTime(TimeUtils.now());
                    String json = ReportClient.postVendorQuery(RequestBuilder.buildAccessRequest(context, key, new AccessRequest()));
                    authTrace.setEndTime(TimeUtils.now());
                    // Elapsed time is the current wall clock minus the parsed start time, e.g.
                    // start 1000 ms and now 1350 ms gives "350".
                    authTrace.setWholeMS(String.valueOf(System.currentTimeMillis() - TimeUtils.toMillis(authTrace.getStartTime())));

                    VendorQueryResponse vendorQueryResponse = JSON.parseObject(json, VendorQueryResponse.class);
                    if (vendorQueryResponse != null && vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response() != null
                            && vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getResult() != null) {
                        // Only the first module is used. An empty list makes get(0) throw, which
                        // the catch below logs and reports through onFailure.
                        if (vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getResult().getModule_list() != null
                                && vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getResult().getModule_list().getModule() != null
                                && vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getResult().getModule_list().getModule().get(0) != null
                        ) {
                            VendorInfo vendor = new VendorInfo();
                            vendor.setRequestId(vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getRequest_id());
                            vendor.setVendorAccessId(CryptoUtils.decryptAes(vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getResult().getModule_list().getModule().get(0).getVendor_access_id(), key));
                            vendor.setVendorAccessSecret(CryptoUtils.decryptAes(vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getResult().getModule_list().getModule().get(0).getVendor_access_secret(), key));
                            vendor.setVendorKey(CryptoUtils.decryptAes(vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getResult().getModule_list().getModule().get(0).getVendor_key(), key));

                            authTrace.setSuccess(true);
                            authTrace.setRequestId(vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getRequest_id());
                            // The success trace carries the decrypted vendor key;
                            // reportTraceDetail only queues a task, so onSuccess below does not
                            // wait for the upload.
                            reportTraceDetail(authTrace, "", vendor.getVendorKey());

                            callback.onSuccess(JSON.toJSONString(vendor));
                            return;
                        } else {
                            // Envelope and result are present but no usable module: the raw JSON
                            // and the request id go into the trace before control falls through to
                            // onFailure.
                            authTrace.setSuccess(false);
                            authTrace.setFailRet(json);
                            authTrace.setRequestId(vendorQueryResponse.getAlibaba_aliqin_pns_vendor_query_response().getRequest_id());
                            reportTraceDetail(authTrace, "", "");
                        }
                    } else {
                        // A null parse result or a missing envelope or result lands here; the raw
                        // JSON becomes the failure reason and is also handed to onFailure.
                        authTrace.setFailRet(json);
                        authTrace.setSuccess(false);
                        reportTrace(authTrace);
                    }
                    callback.onFailure(json);
                } catch (Exception e) {
                    // Any exception is logged and reported through onFailure.
                    Logger.error(TaskExecutor.getStackTraceString(e));
                    callback.onFailure(e.toString());
                }
            }
        });

    }

    /**
     * Same upload with an empty access code and vendor key; it repeats the logging check that
     * reportTraceDetail makes again.
     */
    public void reportTrace(AuthTrace trace) {
        if (!Logger.isEnabled()) {
            return;
        }
        reportTraceDetail(trace, "", "");
    }

    public void reportTraceDetail(final AuthTrace trace, final String accessCode, final String vendorKey) {
        if (!Logger.isEnabled()) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // A limited trace is dropped without any report back to the caller.
                    if (TaskLimiter.getInstance(context).isLimited(1)) {
                        return;
                    }
                    String key = RequestBuilder.generateKey();
                    // The built trace request string is turned into UTF-8 bytes and passed through
                    // EncryptUtils.encode before posting.
                    ReportClient.postTrace(EncryptUtils.encode(RequestBuilder.buildTraceRequest(context, key, trace,
                            accessCode, vendorKey).getBytes("UTF-8")));
                    // Slot 1 is recorded only after postTrace returns, so an upload that throws
                    // does not use up the trace quota.
                    TaskLimiter.getInstance(context).record(1);
                } catch (Exception e) {
                    Logger.error(TaskExecutor.getStackTraceString(e));
                }
            }
        });
    }

    public void queryConfig(final String requestId) {
        if (!Logger.isEnabled()) {
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // As with vendor queries, slot 3 is counted before the request is made.
                    if (TaskLimiter.getInstance(context).isLimited(3)) {
                        return;
                    }
                    TaskLimiter.getInstance(context).record(3);
                    ConfigQueryResponse configQueryResponse = JSON.parseObject(ReportClient.postConfigQuery(RequestBuilder.buildConfigQuery(context, requestId)), ConfigQueryResponse.class);
                    if (configQueryResponse != null) {
                        if (configQueryResponse.getAlibaba_aliqin_psc_query_config_response() != null && configQueryResponse.getAlibaba_aliqin_psc_query_config_response().getResult() != null) {
                            if (configQueryResponse.getAlibaba_aliqin_psc_query_config_response().getResult().getModel() != null
                                    && "OK".equals(configQueryResponse.getAlibaba_aliqin_psc_query_config_response().getResult().getCode())) {
                                // Only a non-null model whose code equals "OK" is saved as JSON,
                                // and only that success path resets the limiter.
                                ConfigStore.saveConfig(context, JSON.toJSONString(configQueryResponse.getAlibaba_aliqin_psc_query_config_response().getResult().getModel()));
                                TaskLimiter.getInstance(context).reset();
                            }
                        }else if(configQueryResponse.getError_response() != null){
                            if(configQueryResponse.getError_response().getCode() == 22){
                                ConfigStore.setBlocked(context,true);
                            }else if(configQueryResponse.getError_response().getCode() == 7){
                                ConfigStore.saveLimitTime(context , SdkConfig.getTimestamp());
                            }
                        }
                    }
                } catch (Exception e) {
                    // queryConfig has no callback, so exceptions surface only in the log.
                    Logger.error(TaskExecutor.getStackTraceString(e));
                }
            }
        });
    }
}
