/*
 * Contract for making a KVStorage for a given name.
 */
package com.didi.sdk.foundation.storage

/**
 *
 * @Description 　存储对象创建者
 *
 */
interface KVStorageFactoryI {

    fun create(name: String): KVStorage

}
