// Stand-in for the SDK's gson codec (outside code): @Serializer(GsonConverter) sends the parameters
// as a JSON body; as a parser it reads the reply with gson.
package com.didichuxing.foundation.gson;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GsonConverter {
    private static final Gson GSON = new Gson();

    public RequestBody serialize(Map<String, Object> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GSON.toJson(params));
    }

    public Object deserialize(String body, Type type) {
        return GSON.fromJson(body, type);
    }
}
