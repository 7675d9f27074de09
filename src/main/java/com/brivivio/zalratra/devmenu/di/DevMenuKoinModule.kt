/*
 * Registers the dev menu's screen provider, so that asking the injector for DevMenuScreenProvider
 * yields a DevMenuScreenProviderImpl.
 */
package com.brivivio.zalratra.devmenu.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.devmenu.presentation.DevMenuScreenProviderImpl
import com.brivivio.zalratra.devmenuapi.DevMenuScreenProvider
import org.koin.core.module.dsl.factoryOf

fun Injector.registerDevMenuModule(): Injector = modules(
    module {
        // factoryOf builds a new instance for every lookup, and bind exposes it under the
        // interface type rather than the implementation.
        InjectorModuleDefinition(module.factoryOf(::DevMenuScreenProviderImpl)) bind DevMenuScreenProvider::class
    }
)
