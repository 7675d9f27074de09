/*
 * Tracks cancel actions under ids in insertion order, guarded by one reentrant lock. register
 * hands back a handle that removes its entry, and callback wraps functions so they fire at most
 * once. free runs every remaining action newest first, which makes any pending wrapped callback a
 * no-op.
 */
package com.brivivio.zalratra.base

import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.Job

class ResourceManager {
    private var lastId: Int = 0
    private val resources = LinkedHashMap<Int, () -> Unit>()
    private val lock = ReentrantLock()

    fun register(cancel: () -> Unit): Cancellable = lock.withLock {
        val id = nextId()
        resources[id] = cancel
        // The returned handle only removes the entry and never runs the cancel action; only free
        // runs it.
        Resource {
            lock.withLock {
                resources.remove(id)
            }
        }
    }

    fun register(job: Job) {
        register { job.cancel() }
    }

    // Wraps fn so it runs at most once and is skipped after free()
    fun callback(fn: () -> Unit): () -> Unit {
        var done = false
        val cancellable = register { done = true }
        return {
            if (!done) {
                cancellable.cancel()
                done = true
                fn()
            }
        }
    }

    fun <T> callback(fn: (T) -> Unit): (T) -> Unit {
        var done = false
        val cancellable = register { done = true }
        return {
            if (!done) {
                cancellable.cancel()
                done = true
                fn(it)
            }
        }
    }

    // Cancels all registered resources, most recent first
    fun free() = lock.withLock {
        // The actions are copied and the map cleared before they run, so actions that reach back
        // into the manager see it empty, and the reentrant lock lets them take it again.
        val callbacks = resources.values.reversed()
        resources.clear()
        callbacks.forEach { it() }
    }

    /**
     * Ids start at 1 and go up by one with each registration.
     */
    private fun nextId(): Int = ++lastId
}
