/*
 * A Cancellable handle that runs its onCancel action each time cancel is called.
 */
package com.brivivio.zalratra.base

internal class Resource(val onCancel: () -> Unit) : Cancellable {
    override fun cancel() {
        onCancel()
    }
}
