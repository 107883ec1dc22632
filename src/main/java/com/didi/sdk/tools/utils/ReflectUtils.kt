/*
 * Every public call resolves a Field by walking from the class up its superclasses and makes it
 * accessible. It then reads or writes that field on the object, or on null for a static field.
 */
package com.didi.sdk.tools.utils

import android.util.Log
import java.lang.reflect.Field

/**
 * Reads and writes fields by name, private ones and those declared in a superclass included.
 * A missing field or a failed access gives null (get) or false (set).
 */
object ReflectUtils {

    private const val TAG = "ReflectUtils"

    /**
     * The object's runtime class is searched, so fields of its actual subclass are found too.
     */
    @JvmStatic
    fun getField(target: Any, name: String): Any? = get(target.javaClass, target, name)

    /**
     * Static field of [clazz].
     */
    @JvmStatic
    fun getField(clazz: Class<*>, name: String): Any? = get(clazz, null, name)

    @JvmStatic
    fun setField(target: Any, name: String, value: Any?): Boolean = set(target.javaClass, target, name, value)

    /**
     * Static field of [clazz].
     */
    @JvmStatic
    fun setField(clazz: Class<*>, name: String, value: Any?): Boolean = set(clazz, null, name, value)

    private fun get(clazz: Class<*>, target: Any?, name: String): Any? =
        try {
            // A missing field gives null, the same as a field holding null.
            findField(clazz, name)?.get(target)
        } catch (e: Exception) {
            Log.w(TAG, "get $name of $clazz failed", e)
            null
        }

    private fun set(clazz: Class<*>, target: Any?, name: String, value: Any?): Boolean =
        try {
            // A missing field gives false without logging; a failure inside Field.set, e.g. a
            // value of the wrong type, is logged below.
            findField(clazz, name)?.run {
                set(target, value)
                true
            } ?: false
        } catch (e: Exception) {
            Log.w(TAG, "set $name of $clazz failed", e)
            false
        }

    private fun findField(clazz: Class<*>, name: String): Field? {
        var c: Class<*>? = clazz
        while (c != null) {
            try {
                // The first class up the chain that declares the name wins, so a subclass field
                // hides a superclass field of the same name; interface fields are never reached.
                return c.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        return null
    }
}
