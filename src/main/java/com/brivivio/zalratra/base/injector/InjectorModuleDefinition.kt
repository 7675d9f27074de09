/*
 * Carries the Koin definition made by an InjectorModule registration.
 */
package com.brivivio.zalratra.base.injector

import org.koin.core.definition.KoinDefinition

data class InjectorModuleDefinition<T>(
    val definition: KoinDefinition<T>,
)
