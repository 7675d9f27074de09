/*
 * Wraps an Espresso CountingIdlingResource; each increment needs a matching decrement before
 * Espresso sees it idle.
 */
package com.brivivio.zalratra.portalsdata.testing

import androidx.test.espresso.idling.CountingIdlingResource

class PortalsCountingIdlingResourceWrapper {
    val countingIdlingResource = CountingIdlingResource(this::class.java.name)

    fun increment() {
        countingIdlingResource.increment()
    }

    fun decrement() {
        countingIdlingResource.decrement()
    }

    suspend fun <R> runWithinIdlingResourceWithResult(block: suspend () -> R): R {
        increment()
        // The decrement runs after block returns, so the resource stays busy across every
        // suspension inside it.
        return block().also { decrement() }
    }
}
