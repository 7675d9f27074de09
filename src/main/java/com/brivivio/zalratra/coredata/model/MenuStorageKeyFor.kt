/*
 * Typed keys for menu data, the full MyBrivivioDto and the list of recents, both in scope
 * my_brivivio_next_gen_data.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.model.nextgenapi.MyBrivivioDto
import com.brivivio.zalratra.coredata.storage.StorageKey
import com.brivivio.zalratra.coredata.storage.StorageType

sealed class MenuStorageKeyFor<out T>(
    override val name: String,
    override val storageType: StorageType,
    override val scope: String = "my_brivivio_next_gen_data",
) : StorageKey<MenuStorageKeys, @UnsafeVariance T> {
    data object Data : MenuStorageKeyFor<MyBrivivioDto>(name = "my_brivivio_next_gen_data", storageType = StorageType.LocalData)
    /**
     * Unlike Data, recents use Persistent storage rather than LocalData, while sharing the default
     * scope.
     */
    data object Recents : MenuStorageKeyFor<List<String>>(name = "recents", storageType = StorageType.Persistent)
}
