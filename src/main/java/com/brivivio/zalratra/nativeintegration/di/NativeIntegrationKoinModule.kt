/*
 * Adds to the Injector a module that declares NativePasteboard as one shared instance, built from
 * its constructor.
 */
package com.brivivio.zalratra.nativeIntegration.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.nativeIntegration.NativePasteboard

fun Injector.registerNativeIntegrationKoinModule() {
    modules(
        module {
            singleOf(::NativePasteboard)
        }
    )
}
