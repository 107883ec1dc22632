// Stand-in for the SDK's reply codec (outside code): @ResponseParser(RpcParser) gives a String
// callback the raw reply and any other callback type the reply read with gson.
package com.didichuxing.foundation.codec;

import com.didichuxing.foundation.gson.GsonConverter;

import java.lang.reflect.Type;

public class RpcParser {

    public Object parse(String body, Type type) {
        if (type == String.class || type == Object.class) {
            return body;
        }
        return new GsonConverter().deserialize(body, type);
    }
}
