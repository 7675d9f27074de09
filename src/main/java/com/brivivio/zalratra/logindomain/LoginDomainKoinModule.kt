/*
 * Wires the login domain layer into the Injector by registering the login data module first and
 * then adding a Koin module of use-case factories. Every use case is declared through the local
 * factoryInjected helper, which builds the Koin factory definition by hand and indexes it under
 * its concrete type.
 */
@file:OptIn(KoinInternalApi::class)

package com.brivivio.zalratra.logindomain

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.InjectorModuleDefinition
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.logindata.di.registerLoginDataModule
import com.brivivio.zalratra.logindomain.usecases.ChangeApiEnvironmentFromCompanyCodeUseCase
import com.brivivio.zalratra.logindomain.usecases.FindApiEnvironmentFromCompanyIdUseCase
import com.brivivio.zalratra.logindomain.usecases.registration.EmailIdentityVerifyUseCase
import com.brivivio.zalratra.logindomain.usecases.registration.PhoneRegistrationUseCase
import com.brivivio.zalratra.logindomain.usecases.registration.PhoneVerificationUseCase
import com.brivivio.zalratra.logindomain.usecases.registration.TrackUserDataValidationAnalyticEventsUseCase
import com.brivivio.zalratra.logindomain.usecases.registration.VerifyIdentityUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier._q
import org.koin.core.scope.Scope

fun Injector.registerLoginDomainModule() {
    // Data-layer definitions are added to the same Injector before the use cases that are built
    // from resolved dependencies.
    registerLoginDataModule()

    modules(module {
        // Each get() resolves one constructor argument by its inferred parameter type when the use
        // case is requested.
        factoryInjected {
            PhoneRegistrationUseCase(get())
        }
        factoryInjected {
            PhoneVerificationUseCase(get())
        }
        factoryInjected {
            VerifyIdentityUseCase(get())
        }
        factoryInjected {
            EmailIdentityVerifyUseCase(get())
        }
        factoryInjected {
            TrackUserDataValidationAnalyticEventsUseCase(get())
        }

        factoryInjected {
            FindApiEnvironmentFromCompanyIdUseCase(get())
        }
        factoryInjected {
            // This is the only factory here that needs two resolved dependencies.
            ChangeApiEnvironmentFromCompanyCodeUseCase(
                get(),
                get()
            )
        }
    })
}

// Registers an unqualified root-scope factory definition for T in the underlying Koin module.
private inline fun <reified T> InjectorModule.factoryInjected(
    noinline definition: Scope.(ParametersHolder) -> T
): InjectorModuleDefinition<T> {
    // Passing emptyList() as secondary types means the definition is found only by T itself, not
    // by any supertype or interface.
    val beanDefinition = BeanDefinition(
        _q("_root_"),
        T::class,
        null,
        definition,
        Kind.Factory,
        emptyList()
    )
    // FactoryInstanceFactory runs the definition lambda on every request, so no instance is
    // shared.
    val factory = FactoryInstanceFactory(beanDefinition)
    module.indexPrimaryType(factory)
    // Wrapping in KoinDefinition lets callers chain further definition options.
    return InjectorModuleDefinition(KoinDefinition(module, factory))
}
