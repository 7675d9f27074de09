/*
 * Registers the welcome data repository with the injector as one WelcomeRepositoryImpl singleton,
 * exposed under the WelcomeRepository interface and added within the instance scope the caller
 * supplies.
 */
package com.brivivio.zalratra.welcomedata.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.welcomedata.repository.WelcomeRepository
import com.brivivio.zalratra.welcomedata.repository.WelcomeRepositoryImpl
import org.koin.core.module.dsl.singleOf

fun Injector.registerWelcomeDataModule(instanceScope: InstanceScope) {
    this.modules(
        module {
            // singleOf builds the implementation from its constructor once, and bind lets
            // consumers request it by the interface type.
            InjectorModuleDefinition(module.singleOf(::WelcomeRepositoryImpl))
                .bind(WelcomeRepository::class)
        },
        instanceScope,
    )
}
