/*
 * Registers the five analytics session and tracking use cases with the dependency injector so each
 * can be resolved on demand.
 */
package com.zalratra.analyticsdomain.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.module
import com.zalratra.analyticsdomain.usecases.InitAnalyticsUseCase
import com.zalratra.analyticsdomain.usecases.StartAnalyticsAnonymousSessionUseCase
import com.zalratra.analyticsdomain.usecases.StartAnalyticsIdentifiedSessionUseCase
import com.zalratra.analyticsdomain.usecases.StopAnalyticsSessionUseCase
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import org.koin.core.module.dsl.new

/**
 * Call this during injector setup, before resolving any analytics use case from it.
 */
fun Injector.registerAnalyticsDomainModule() {
    modules(module {

        // Koin factory definitions build a fresh instance on every request, and new() fills each
        // constructor parameter from the container, so those dependencies must also be registered.
        InjectorModuleDefinition(module.factory { new(::InitAnalyticsUseCase) })

        InjectorModuleDefinition(module.factory { new(::StartAnalyticsIdentifiedSessionUseCase) })
        InjectorModuleDefinition(module.factory { new(::StartAnalyticsAnonymousSessionUseCase) })

        InjectorModuleDefinition(module.factory { new(::StopAnalyticsSessionUseCase) })

        InjectorModuleDefinition(module.factory { new(::TrackAnalyticsActionUseCase) })
    })
}
