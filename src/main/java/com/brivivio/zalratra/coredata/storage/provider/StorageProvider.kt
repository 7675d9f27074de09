/*
 * Declares the factory contract that hands out a Storage typed by a StorageKeys subtype.
 */
package com.brivivio.zalratra.coredata.storage.provider

import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.coredata.storage.StorageKeys

interface StorageProvider {
    fun <T : StorageKeys> create(): Storage<T>
}
