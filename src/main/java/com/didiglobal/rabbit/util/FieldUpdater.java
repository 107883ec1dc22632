/*
 * Sets a named field through reflection with access checks turned off, wrapping any failure in a
 * RuntimeException that names the field.
 */
package com.didiglobal.rabbit.util;

import java.lang.reflect.Field;

public class FieldUpdater {
    public static void setField(String fieldName, Object object, Object newFieldValue) {
        try {
            // Only fields declared on the object's own runtime class are found, not inherited
            // ones.
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);

            field.set(object, newFieldValue);
        } catch (Exception e) {
            throw new RuntimeException("updateFiled failed: filedName = " + fieldName, e);
        }
    }
}
