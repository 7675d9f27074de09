/*
 * Registers the security area's dependencies with the app injector: two remote APIs, three data
 * implementations, use cases, a destination provider and seven view models, all in one module
 * installed under the caller's instance scope. Most implementations are bound to the domain types
 * other code resolves, so consumers name only those types. A separate function returns the
 * injected parameter classes this area declares.
 */
package com.brivivio.zalratra.securityareaimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.coredata.api.singleOf
import com.brivivio.zalratra.securityarea.domain.GetSecurityAreaNeededUseCase
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import com.brivivio.zalratra.securityarea.presentation.SecurityAreaDestinationProvider
import com.brivivio.zalratra.securityareaimpl.data.AuthenticateCredentialsRepositoryImpl
import com.brivivio.zalratra.securityareaimpl.data.SecurityRepositoryImpl
import com.brivivio.zalratra.securityareaimpl.data.SteppedUpAuthRepositoryImpl
import com.brivivio.zalratra.securityareaimpl.data.remote.AuthenticateCredentialsApi
import com.brivivio.zalratra.securityareaimpl.data.remote.SteppedUpAuthApi
import com.brivivio.zalratra.securityareaimpl.domain.SteppedUpAuthRepository
import com.brivivio.zalratra.securityareaimpl.domain.usecases.AuthenticateCredentialsUseCase
import com.brivivio.zalratra.securityareaimpl.domain.usecases.GetSecurityAreaNeededUseCaseImpl
import com.brivivio.zalratra.securityareaimpl.domain.usecases.IsSteppedUpAuthAreaUseCase
import com.brivivio.zalratra.securityareaimpl.presentation.biometric.BiometricViewModel
import com.brivivio.zalratra.securityareaimpl.presentation.highsecure.HighSecureViewModel
import com.brivivio.zalratra.securityareaimpl.presentation.navigation.SecurityAreaDestinationProviderImpl
import com.brivivio.zalratra.securityareaimpl.presentation.securitycontainer.SecurityContainerViewModel
import com.brivivio.zalratra.securityareaimpl.presentation.securitycontainer.SecurityContainerViewModelParameters
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.SteppedUpAuthFlowViewModel
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.otp.SteppedUpAuthOtpViewModel
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.updatecontact.SteppedUpAuthUpdateContactViewModel
import com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.verificationmethod.SteppedUpAuthContactMethodsViewModel
import kotlin.reflect.KClass

/**
 * Extension on Injector; registration happens only when this is called, and the given scope is
 * passed straight through to modules.
 */
fun Injector.registerSecurityAreaModule(
    instanceScope: InstanceScope
) {
    modules(
        module {
            // These two use the type-argument-only singleOf imported from coredata.api rather than
            // a constructor reference, so how each API instance is built is left to that helper.
            singleOf<SteppedUpAuthApi>()
            singleOf<AuthenticateCredentialsApi>()

            factoryOf(::GetSecurityAreaNeededUseCaseImpl) bind GetSecurityAreaNeededUseCase::class
            singleOf(::SecurityRepositoryImpl) bind SecurityRepository::class
            singleOf(::SteppedUpAuthRepositoryImpl) bind SteppedUpAuthRepository::class
            factoryOf(::SecurityAreaDestinationProviderImpl) bind SecurityAreaDestinationProvider::class
            // Registered with no bind, so it is resolved by its own class rather than by an
            // interface.
            factoryOf(::IsSteppedUpAuthAreaUseCase)
            // Whoever resolves AuthenticateCredentialsUseCase receives the
            // AuthenticateCredentialsRepositoryImpl instance, so that class must keep implementing
            // the use case type.
            singleOf(::AuthenticateCredentialsRepositoryImpl) bind AuthenticateCredentialsUseCase::class

            // With a constructor reference, the injector supplies every argument.
            // HighSecureViewModel below has a hand-written lambda instead, so its thirteen get()
            // calls must match the count and order of its constructor parameters.
            viewModelOf(::BiometricViewModel)
            // The first argument comes from the caller's parameters, the rest are resolved from the scope
            viewModel { (biometricSetupRequested: Boolean) ->
                HighSecureViewModel(
                    biometricSetupRequested,
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get(),
                    get()
                )
            }
            // Each of these five view models takes its whole constructor from the scope, so a new
            // constructor parameter needs a registration for its type.
            viewModelOf(::SecurityContainerViewModel)
            viewModelOf(::SteppedUpAuthContactMethodsViewModel)
            viewModelOf(::SteppedUpAuthFlowViewModel)
            viewModelOf(::SteppedUpAuthOtpViewModel)
            viewModelOf(::SteppedUpAuthUpdateContactViewModel)
        },
        instanceScope = instanceScope
    )
}

/**
 * Builds a new list on each call, holding only SecurityContainerViewModelParameters' class; it is
 * not part of the module registered above.
 */
fun securityAreaInjectedParamClasses(): List<KClass<*>> = listOf(
    SecurityContainerViewModelParameters::class,
)
