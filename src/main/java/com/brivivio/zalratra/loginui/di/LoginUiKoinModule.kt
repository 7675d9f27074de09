/*
 * Registers one injector module that builds BiometricScreenViewModel as a view model from its
 * constructor reference.
 */
package com.brivivio.zalratra.loginui.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.loginui.BiometricScreenViewModel

fun Injector.registerLoginUiModule() {
    modules(
        module {
            viewModelOf(::BiometricScreenViewModel)
        }
    )
}
