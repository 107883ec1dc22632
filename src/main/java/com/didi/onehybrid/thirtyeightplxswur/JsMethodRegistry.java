/*
 * Holds a name and a target class, and resolves script-facing names to the class's public methods
 * that carry JsBridgeMethod. The name-to-method map is built by reflection on the first lookup or
 * listing, then reused.
 */
package com.didi.onehybrid.thirtyeightplxswur;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class JsMethodRegistry {

    private static final String TAG = JsMethodRegistry.class.getName();

    private String name;
    private Class targetClass;
    /**
     * Null until the first findMethod or listMethodNames call builds it.
     */
    private Map<String, Method> methodMap;

    public JsMethodRegistry(String name, Class targetClass) {
        this.name = name;
        this.targetClass = targetClass;
    }

    public String getName() {
        return name;
    }

    public Class getTargetClass() {
        return targetClass;
    }

    public Method findMethod(String name) {
        if (methodMap == null) {
            methodMap = buildMethodMap();
        }
        // Returns null for any name that no annotated method lists.
        return methodMap.get(name);
    }

    public JSONArray listMethodNames() {
        JSONArray arr = new JSONArray();
        if (methodMap == null) {
            methodMap = buildMethodMap();
        }
        for (String name : methodMap.keySet()) {
            arr.put(name);
        }
        return arr;
    }

    private Map<String, Method> buildMethodMap() {
        Map<String, Method> methodMap = new HashMap<String, Method>();
        // getMethods returns public methods, inherited ones included, so an annotated non-public
        // method is never registered.
        Method[] methodList = targetClass.getMethods();
        for (Method method : methodList) {
            JsBridgeMethod bridgeMethod = method.getAnnotation(JsBridgeMethod.class);
            if (bridgeMethod != null) {
                String[] names = bridgeMethod.names();
                for (String name : names) {
                    // When two methods list the same name, the one met later in getMethods order
                    // wins, and that order is unspecified.
                    methodMap.put(name, method);
                }
            }
        }
        return methodMap;
    }
}
