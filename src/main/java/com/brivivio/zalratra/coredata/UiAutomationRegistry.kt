package com.brivivio.zalratra.coredata

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registry describing whether this code is executed in UI automation test scenario or not.
 */
internal object UiAutomationRegistry {

    private lateinit var _isRunningTest: AtomicBoolean

    val isRunningTest: Boolean
        @Synchronized get() {
            // Synchronized so the class lookup runs at most once; every later call returns the
            // cached result, which stays fixed for the process lifetime.
            if (!::_isRunningTest.isInitialized) {
                // looks up Espresso by name to avoid a compile-time dependency on androidx.test* libs
                val found = try {
                    Class.forName("androidx.test.espresso.Espresso")
                    true
                } catch (e: ClassNotFoundException) {
                    false
                }
                _isRunningTest = AtomicBoolean(found)
            }
            return _isRunningTest.get()
        }
}
