/*
 * Reports whether the Espresso class can be loaded, working this out on the first call and caching
 * the answer.
 */
package com.brivivio.zalratra.base

import java.util.concurrent.atomic.AtomicBoolean

object UiAutomationRegistry {
    private var _isRunningTest: AtomicBoolean? = null
    @Synchronized
    fun isRunningTest(): Boolean {
        // Synchronized keeps concurrent first calls to one lookup, and a ClassNotFoundException
        // from the lookup gives false.
        if (_isRunningTest == null)
            _isRunningTest = AtomicBoolean(try {
                Class.forName("androidx.test.espresso.Espresso")
                true
            } catch (t: ClassNotFoundException) {
                false
            })
        return _isRunningTest!!.get()
    }
}
