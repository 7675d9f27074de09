/*
 * Mixin that reaches the shared Injector and Application through InjectorHolder, using the
 * implementer itself as source unless provideSource is overridden.
 */
package com.brivivio.zalratra.injector

import android.app.Application
import com.brivivio.zalratra.base.injector.Injector

interface InjectorProvider {
    fun provideSource(): Any = this

    fun getInjector(source: Any) = InjectorHolder.injectorFrom(source = source)
    fun getApp(source: Any) = InjectorHolder.appFrom(source = source)

    /**
     * Resolved again on every access; nothing is cached here.
     */
    val injector: Injector get() = getInjector(source = provideSource())
    val app: Application get() = getApp(source = provideSource())
}
