/*
 * Runtime-retained method marker that JsMethodRegistry reads by reflection, mapping each listed
 * name to the annotated method.
 */
package com.didi.onehybrid.thirtyeightplxswur;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsBridgeMethod {

    String[] names();

}
