// Stand-in for the RPC framework of the SDK (outside code): the proxy behind RpcServiceFactory and
// SimpleHttp. A method call becomes one HTTP request to baseUrl + @Path (POST form body, @Get query,
// @Serializer(GsonConverter) JSON body) over the app's client (the okhttp3.Call.Factory listed in
// META-INF/services); the reply reaches the Callback argument, parsed into its type, on the thread
// its @ResultThread names (main by default).
package com.didichuxing.foundation.rpc;

import android.os.Handler;
import android.os.Looper;

import com.didichuxing.foundation.codec.RpcParser;
import com.didichuxing.foundation.gson.GsonConverter;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.rpc.annotation.Param;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.ResultThread;
import com.didichuxing.foundation.rpc.annotation.Serializer;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.spi.ServiceLoader;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

final class RpcProxy {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile Call.Factory client;

    private RpcProxy() {
    }

    @SuppressWarnings("unchecked")
    static <T> T create(Class<T> service, String baseUrl) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals": return proxy == args[0];
                            case "hashCode": return System.identityHashCode(proxy);
                            default: return service.getName() + " -> " + baseUrl;
                        }
                    }
                    return call(service, baseUrl, method, args == null ? new Object[0] : args);
                });
    }

    private static Object call(Class<?> service, String baseUrl, Method method, Object[] args) {
        Map<String, Object> params = new LinkedHashMap<>();
        RpcService.Callback<Object> callback = null;
        Type resultType = Object.class;
        ThreadType thread = ThreadType.MAIN;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof RpcService.Callback) {
                callback = cast(args[i]);
                resultType = callbackType(method.getGenericParameterTypes()[i]);
                for (Annotation a : annotations[i]) {
                    if (a instanceof ResultThread) thread = ((ResultThread) a).value();
                }
                continue;
            }
            for (Annotation a : annotations[i]) {
                if (!(a instanceof Param)) continue;
                String name = ((Param) a).value();
                if (name.isEmpty() && args[i] instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) args[i]).entrySet()) {
                        params.put(String.valueOf(e.getKey()), e.getValue());
                    }
                } else {
                    params.put(name, args[i]);
                }
            }
        }
        Request request = request(service, baseUrl, method, params);
        Call call = client().newCall(request);
        final RpcService.Callback<Object> cb = callback;
        final Type type = resultType;
        final ThreadType on = thread;
        call.enqueue(new okhttp3.Callback() {
            @Override public void onFailure(Call c, IOException e) {
                deliver(on, () -> { if (cb != null) cb.onFailure(e); });
            }

            @Override public void onResponse(Call c, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code() + " " + r.message());
                    String body = r.body() == null ? "" : r.body().string();
                    Object result = new RpcParser().parse(body, type);
                    deliver(on, () -> { if (cb != null) cb.onSuccess(result); });
                } catch (IOException | RuntimeException e) {
                    IOException io = e instanceof IOException ? (IOException) e : new IOException(e);
                    deliver(on, () -> { if (cb != null) cb.onFailure(io); });
                }
            }
        });
        return method.getReturnType() == void.class ? null : call;
    }

    private static Request request(Class<?> service, String baseUrl, Method method, Map<String, Object> params) {
        String path = "";
        Path typePath = service.getAnnotation(Path.class);
        if (typePath != null) path += typePath.value();
        Path methodPath = method.getAnnotation(Path.class);
        if (methodPath != null) path += methodPath.value();
        String url = baseUrl.replaceAll("/+$", "") + (path.isEmpty() || path.startsWith("/") ? path : "/" + path);
        if (method.getAnnotation(Get.class) != null) {
            HttpUrl.Builder b = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                b.addQueryParameter(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
            return new Request.Builder().url(b.build()).get().build();
        }
        RequestBody body;
        Serializer serializer = method.getAnnotation(Serializer.class);
        if (serializer != null && serializer.value() == GsonConverter.class) {
            body = new GsonConverter().serialize(params);
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
            }
            body = form.build();
        }
        return new Request.Builder().url(url).post(body).build();
    }

    static Call.Factory client() {
        Call.Factory c = client;
        if (c == null) {
            c = ServiceLoader.load(Call.Factory.class).get();
            if (c == null) throw new IllegalStateException("no okhttp3.Call$Factory registered");
            client = c;
        }
        return c;
    }

    private static Type callbackType(Type parameterType) {
        if (parameterType instanceof ParameterizedType) {
            return ((ParameterizedType) parameterType).getActualTypeArguments()[0];
        }
        return Object.class;
    }

    private static void deliver(ThreadType thread, Runnable r) {
        if (thread == ThreadType.WORKER) r.run();
        else MAIN.post(r);
    }

    @SuppressWarnings("unchecked")
    private static RpcService.Callback<Object> cast(Object o) {
        return (RpcService.Callback<Object>) o;
    }
}
