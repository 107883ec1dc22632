/*
 * One instance, built on the first getInstance, owns the OkHttp client, the Gson used for every
 * reply and the thread pool for long-link requests. send and sendRequest differ only in their
 * callback interface. Each wraps the caller's callback in a listener that splits failures from
 * successes, reads the reply type from the callback's class with resultType, and passes both to
 * enqueue. enqueue builds the request through toHttpRequest and address, then runs it on OkHttp or
 * on the pool. CommonRequestCallback then parses the reply and picks the thread.
 */
package com.didi.sdk.foundation.net;

import android.net.Uri;

import com.didi.sdk.business.api.AppConfig;
import com.didi.sdk.business.api.RequestEnvService;
import com.didi.sdk.foundation.net.biz.CommonRequestCallback;
import com.didi.sdk.foundation.net.biz.RequestParamsController;
import com.didi.sdk.foundation.net.core.BackendRouteInterceptor;
import com.didi.sdk.foundation.net.core.JsonExceptionAdapterFactory;
import com.didi.sdk.foundation.net.core.NetRequestType;
import com.didiglobal.rabbit.AppContext;
import com.didiglobal.rabbit.interceptor.CommonHeaderInterceptor;
import com.didiglobal.rabbit.interceptor.RidRestoreInterceptor;
import com.didiglobal.rabbit.interceptor.TransInterceptor;
import com.didiglobal.rabbit.transport.ClientConfig;
import com.didiglobal.rabbit.transport.Policy;
import com.didiglobal.rabbit.util.OkHttpCompat;
import com.didichuxing.foundation.service.ServiceLocator;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's HTTP client for the driver API. {@link #send} and {@link #sendRequest} build the
 * request (common parameters, parameter rules, query or form body), send it and return the call
 * as the handle {@link #cancel} takes. Requests go over HTTP through one shared OkHttp client whose
 * interceptors route app hosts to the backend and add rid, city and user agent headers; a request
 * the rabbit {@link ClientConfig}'s filter accepts for a host its policy allows goes over the long
 * link instead.
 */
public final class NetClient {

    private static final class InstanceHolder {
        /**
         * Nested holder: the JVM creates the instance on first access to this class, once and
         * thread-safely, without any locking in getInstance.
         */
        static final NetClient instance = new NetClient();
    }

    public static NetClient getInstance() {
        return InstanceHolder.instance;
    }

    private final OkHttpClient httpClient;
    private final Gson gson;
    /**
     * Cached pool: each concurrent long-link request gets its own thread, which blocks on the
     * chain until the reply arrives.
     */
    private final ExecutorService longLinkExecutor = Executors.newCachedThreadPool();

    private NetClient() {
        // Read here as well as in init, so the interceptor has the setting even when requests go
        // out before init.
        BackendRouteInterceptor.readSetting();
        // The 15 second timeouts bind only this client. Application interceptors run in the order
        // they are added, BackendRouteInterceptor first.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new BackendRouteInterceptor())
                .addInterceptor(new CommonHeaderInterceptor())
                .addInterceptor(new RidRestoreInterceptor())
                .build();
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new JsonExceptionAdapterFactory(new NetApolloToggleReader()))
                .create();
    }

    /**
     * Start of the net module: reads the setting backend.url, gives the rabbit client config the
     * app's user agent and loads the parameter rules.
     */
    public void init() {
        BackendRouteInterceptor.readSetting();
        // Without an AppConfig, the rabbit config is built without a user agent.
        AppConfig appConfig = ServiceLocator.load(AppConfig.class).get();
        ClientConfig.Builder config = new ClientConfig.Builder();
        if (appConfig != null) {
            config.setUserAgent(appConfig.getUserAgent());
        }
        // enqueue reads this config on every request, so it governs the long-link choice from the
        // next send on.
        AppContext.instance.setConfig(config.build());
        RequestParamsController.getInstance().refreshConfig();
    }

    /**
     * The one OkHttp client of the app; the RPC framework and the toggle SDK send through it too.
     */
    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public Gson getGson() {
        return gson;
    }

    public <T> Object send(NetRequest request, NetCallback<T> callback) {
        // Without a callback, the request is sent with no listener and its reply is parsed as
        // BaseNetResponse.
        CommonRequestCallback.ResultListener listener = callback == null ? null : (tag, result) -> {
            // A failure always arrives as a BaseNetResponse with errno ≠ 0, and isFailure checks
            // the type, so the cast cannot fail.
            if (isFailure(result)) {
                callback.onFailure(tag, (BaseNetResponse) result);
            } else {
                callback.onSuccess(tag, cast(result));
            }
        };
        return enqueue(request, listener, callback == null ? BaseNetResponse.class : resultType(callback, NetCallback.class));
    }

    public <T> Object sendRequest(NetRequest request, NetRequestCallback<T> callback) {
        CommonRequestCallback.ResultListener listener = callback == null ? null : (tag, result) -> {
            if (isFailure(result)) {
                callback.onReceiveError(tag, (BaseNetResponse) result);
            } else {
                callback.onReceiveResponse(tag, cast(result));
            }
        };
        return enqueue(request, listener, callback == null ? BaseNetResponse.class : resultType(callback, NetRequestCallback.class));
    }

    /**
     * Cancels the call a send returned; its callback is not called afterwards.
     */
    public void cancel(Object handle) {
        // Anything but a Call, null included, is ignored.
        if (handle instanceof Call) {
            ((Call) handle).cancel();
        }
    }

    private Object enqueue(NetRequest netRequest, CommonRequestCallback.ResultListener listener, Type type) {
        Request request = toHttpRequest(netRequest);
        // The tag is the final URL, so for a GET it includes the whole query string.
        String tag = request.url().toString();
        CommonRequestCallback<Object> callback =
                new CommonRequestCallback<>(tag, listener, type, netRequest.getCallbackThread());
        // The call is created on both paths, so the returned handle works with cancel and
        // CommonRequestCallback's isCanceled checks see the cancellation.
        Call call = httpClient.newCall(request);
        ClientConfig config = AppContext.instance.getConfig();
        if (viaLongLink(config, request)) {
            longLinkExecutor.execute(() -> {
                try {
                    // Fresh interceptor instances are made for each request. The chain uses the
                    // rabbit config's client, not this class's httpClient.
                    List<Interceptor> interceptors = Arrays.asList(
                            new CommonHeaderInterceptor(), new RidRestoreInterceptor(), new TransInterceptor());
                    Interceptor.Chain chain = OkHttpCompat.createChain(call, interceptors, request, config.getHttpClient());
                    Response response = chain.proceed(request);
                    // Called directly on the pool thread, so a WORKER callback runs there.
                    callback.onResponse(call, response);
                } catch (IOException e) {
                    callback.onFailure(call, e);
                } catch (Throwable t) {
                    // Wrapping fits onFailure's IOException parameter, so an unchecked error still
                    // reaches the callback instead of ending the task without a result.
                    callback.onFailure(call, new IOException(t));
                }
            });
        } else {
            call.enqueue(callback);
        }
        return call;
    }

    /**
     * The long link takes a request its filter accepts when the enabled policy lists the host (a
     * strict policy the exact host, else also its subdomains).
     */
    private static boolean viaLongLink(ClientConfig config, Request request) {
        // A missing filter keeps every request on plain HTTP.
        if (config.getFilter() == null || !config.getFilter().accepts(request)) {
            return false;
        }
        Policy policy = config.getPolicy();
        if (policy == null || !policy.isEnabled()) {
            return false;
        }
        String host = request.url().host();
        // For example, with allowed host "b.c", host "a.b.c" passes only when the policy is not
        // strict, and "xb.c" never passes, since the suffix test adds the dot.
        for (String allowed : policy.getAllowedHosts()) {
            if (host.equals(allowed) || (!policy.isStrict() && host.endsWith("." + allowed))) {
                return true;
            }
        }
        return false;
    }

    private Request toHttpRequest(NetRequest netRequest) {
        // HttpUrl.get throws IllegalArgumentException on a malformed address. Like the
        // IllegalStateException from address, it leaves send instead of reaching the callback.
        HttpUrl url = HttpUrl.get(address(netRequest));
        Map<String, Object> params = new LinkedHashMap<>();
        if (netRequest.isNeedCommonParams()) {
            // Common parameters go in first, so the request's own values overwrite any of the same
            // name while keeping the common key's position.
            params.putAll(CommonParams.get());
        }
        params.putAll(netRequest.getParams());
        // The rules see the URL before the query is added, and they remove from the merged map,
        // common parameters included.
        RequestParamsController.getInstance().apply(Uri.parse(url.toString()), params);
        // Only GET puts parameters in the query; every other method, null included, sends a form
        // POST.
        if (netRequest.getMethod() == NetRequestType.GET) {
            HttpUrl.Builder query = url.newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // The URL's own query parameters stay, and these are appended after them,
                // percent-encoded by OkHttp.
                query.addQueryParameter(e.getKey(), text(e.getValue()));
            }
            return new Request.Builder().url(query.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            form.add(e.getKey(), text(e.getValue()));
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }

    private static String address(NetRequest request) {
        // An absolute url or path is used as it stands, and every base is ignored.
        String target = request.getUrl() != null ? request.getUrl() : request.getPath();
        if (target != null && target.contains("://")) {
            return target;
        }
        String base = request.getBaseUrl() != null ? request.getBaseUrl()
                : request.getHost() != null ? request.getHost()
                : RequestEnvService.getInstance().getBaseUrl();
        base = UrlUtils.buildUrl(base);
        // Null only when baseUrl, host and the environment's base URL are all null.
        if (base == null) {
            throw new IllegalStateException("no base URL for " + target);
        }
        if (target == null || target.isEmpty()) {
            return base;
        }
        return base.replaceAll("/+$", "") + "/" + target.replaceAll("^/+", "");
    }

    private static String text(Object value) {
        // A null value still sends its name, with an empty value.
        return value == null ? "" : String.valueOf(value);
    }

    private static boolean isFailure(Object result) {
        // Successes of any other type, String included, never count as failures.
        return result instanceof BaseNetResponse && ((BaseNetResponse) result).errno != 0;
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        // The cast holds because the success result was parsed into the type that resultType read
        // from this same callback.
        return (T) o;
    }

    /**
     * The type argument the callback gives its callback interface; BaseNetResponse when it gives
     * none (a raw implementation).
     */
    static Type resultType(Object callback, Class<?> callbackInterface) {
        // For example, with class A extends NetRequestCallbackAdapter<Foo>, the search goes A,
        // then the superclass binding T to Foo, then NetRequestCallback<T>, where T resolves to
        // Foo.
        Type type = find(callback.getClass(), callbackInterface, new HashMap<>());
        // A TypeVariable means the class left the argument open, as in class C<X> implements
        // NetCallback<X>.
        return type == null || type instanceof TypeVariable ? BaseNetResponse.class : type;
    }

    private static Type find(Type type, Class<?> target, Map<TypeVariable<?>, Type> env) {
        Class<?> raw;
        // Bindings map this level's type parameters to actual types, resolving a variable through
        // env, which holds the child's bindings. A raw Class leaves them empty.
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        if (type instanceof ParameterizedType) {
            raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            TypeVariable<?>[] vars = raw.getTypeParameters();
            for (int i = 0; i < vars.length; i++) {
                Type arg = args[i];
                bindings.put(vars[i], arg instanceof TypeVariable && env.containsKey(arg) ? env.get(arg) : arg);
            }
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
        } else {
            return null;
        }
        if (raw == target) {
            // Implementing the raw interface gives no argument, so the result is null.
            return type instanceof ParameterizedType ? bindings.get(target.getTypeParameters()[0]) : null;
        }
        // Interfaces are searched before the superclass, depth first, and the first match wins.
        for (Type parent : raw.getGenericInterfaces()) {
            Type found = find(parent, target, bindings);
            if (found != null) {
                return found;
            }
        }
        Type parent = raw.getGenericSuperclass();
        // Object and interfaces have no generic superclass, which ends the search.
        return parent == null ? null : find(parent, target, bindings);
    }
}
