package com.brivivio.zalratra

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Contains [ViewModelStoreOwner] instances by key. Each owner is kept until it is removed, at which point its
 * [ViewModelStore] is cleared.
 **/
internal object RootViewModelStoreOwnersHolder {
    /**
     * The map is not thread-safe, so every read and write goes through this lock.
     */
    private val lock = ReentrantLock()
    private val storeOwnerMap = mutableMapOf<String, ViewModelStoreOwner>()

    fun getOwner(key: String): ViewModelStoreOwner = lock.withLock {
        // The first request for a key creates the owner. Later requests return that same instance.
        storeOwnerMap.getOrPut(key) {
            object : ViewModelStoreOwner {
                override val viewModelStore = ViewModelStore()
            }
        }
    }

    fun remove(key: String): ViewModelStoreOwner? = lock.withLock {
        // The store is cleared before removal so its ViewModels get onCleared. An unknown key is a
        // no-op that returns null.
        storeOwnerMap[key]?.viewModelStore?.clear()
        storeOwnerMap.remove(key)
    }
}
