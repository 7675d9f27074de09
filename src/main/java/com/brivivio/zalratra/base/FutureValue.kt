/*
 * Holds a value that is set once and hands it to callbacks: callbacks added with on before resolve
 * are queued and run when resolve is called, later ones run at once, and waitFor suspends until
 * the value arrives.
 */
package com.brivivio.zalratra.base

import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FutureValue<Value> {
    private var value: Value? = null
    private val listeners = mutableListOf<(Value) -> Unit>()

    fun resolve(value: Value) {
        // A stored value that is not null counts as resolved, so any later resolve only logs a
        // warning and changes nothing.
        if (this.value != null) {
            Timber.w("Resolving already resolved future value")
            return
        }
        this.value = value
        listeners.forEach { it(value) }
    }

    fun on(callback: (Value) -> Unit) {
        val resolvedValue = this.value
        if (resolvedValue != null) {
            callback(resolvedValue)
            return
        }
        listeners.add(callback)
    }

    suspend fun waitFor(): Value = suspendCoroutine { cont ->
        on { cont.resume(it) }
    }
}
