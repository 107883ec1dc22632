/*
 * An init reply that adds a string map, which SubComponentCallback merges into the component's
 * parameters.
 */
package com.didi.greatwall.frame.http;

import java.util.Map;

/**
 * The reply to a component's init: the data the component starts with.
 */
public class ComponentInitResponse extends BaseData {
    public Map<String, String> data;
}
