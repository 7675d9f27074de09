/*
 * Espresso idling resource driven by a single flag: callers mark it busy or idle through
 * updateIsIdle, and Espresso polls isIdleNow or waits on its callback.
 */
package com.brivivio.zalratra.portalsdata.testing

import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicBoolean

class PortalsContentLoadedIdlingResource : IdlingResource {
    private val isIdle = AtomicBoolean(true)
    private var callback: IdlingResource.ResourceCallback? = null

    fun updateIsIdle(isIdle: Boolean) {
        this.isIdle.set(isIdle)
        // Only a switch to idle notifies Espresso; before a callback is registered, nothing is
        // called.
        if (isIdle) callback?.onTransitionToIdle()
    }

    override fun getName() = this::class.java.name
    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {
        this.callback = callback
    }

    override fun isIdleNow() = isIdle.get()
}
