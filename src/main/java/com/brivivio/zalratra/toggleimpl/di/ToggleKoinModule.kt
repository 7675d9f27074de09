/*
 * Registers a Koin module that creates one shared ToggleRepositoryImpl and exposes it under three
 * types, so the repository and both toggle use cases resolve to the same instance.
 */
package com.brivivio.zalratra.toggleimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase
import com.brivivio.zalratra.toggle.domain.repository.ToggleRepository
import com.brivivio.zalratra.toggle.domain.usecases.IsToggleFeatureEnabledUseCase
import com.brivivio.zalratra.toggleimpl.data.repository.ToggleRepositoryImpl
import org.koin.core.module.dsl.singleOf

fun Injector.registerToggleModule() = modules(
    module {
        // Because all three types point at this single definition, toggles stored through
        // StoreTogglesUseCase are read back through the same object that
        // IsToggleFeatureEnabledUseCase resolves to.
        InjectorModuleDefinition(module.singleOf(::ToggleRepositoryImpl)).bind(
            arrayOf(
                ToggleRepository::class,
                StoreTogglesUseCase::class,
                IsToggleFeatureEnabledUseCase::class,
            )
        )
    }
)
