/*
 * Defines a one-method contract for work that can be stopped.
 */
package com.brivivio.zalratra.base

interface Cancellable {
    fun cancel()
}
