/*
 * Registers the authentication feature with the app's Injector as one module, so its classes are
 * built by the container rather than by hand. Each implementation is passed as a constructor
 * reference and, apart from LoginApi, bound to its interface, so callers ask for the interface.
 * Four registrations go through singleOf and eight through factoryOf.
 */
package com.brivivio.zalratra.authenticationimpl.di

import com.brivivio.zalratra.authenticationapi.domain.event.CredentialManagerEventBus
import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.authenticationapi.domain.usecase.CredentialManagerUseCase
import com.brivivio.zalratra.authenticationapi.domain.usecase.GetAutomationIdUseCase
import com.brivivio.zalratra.authenticationapi.domain.usecase.GetLoginParamsUseCase
import com.brivivio.zalratra.authenticationapi.domain.usecase.LoginWithCodeUseCase
import com.brivivio.zalratra.authenticationapi.domain.usecase.LoginWithPasswordUseCase
import com.brivivio.zalratra.authenticationapi.domain.usecase.SaveLoginParamsUseCase
import com.brivivio.zalratra.authenticationapi.domain.usecase.SsoLoginUseCase
import com.brivivio.zalratra.authenticationimpl.data.LoginRepositoryImpl
import com.brivivio.zalratra.authenticationimpl.data.remote.LoginApi
import com.brivivio.zalratra.authenticationimpl.domain.GetAutomationIdUseCaseImpl
import com.brivivio.zalratra.authenticationimpl.domain.GetLoginParamsUseCaseImpl
import com.brivivio.zalratra.authenticationimpl.domain.LoggedInEventBusImpl
import com.brivivio.zalratra.authenticationimpl.domain.LoginRepository
import com.brivivio.zalratra.authenticationimpl.domain.LoginWithCodeUseCaseImpl
import com.brivivio.zalratra.authenticationimpl.domain.LoginWithPasswordUseCaseImpl
import com.brivivio.zalratra.authenticationimpl.domain.SaveLoginParamsUseCaseImpl
import com.brivivio.zalratra.authenticationimpl.domain.SsoLoginUseCaseImpl
import com.brivivio.zalratra.authenticationimpl.domain.credentialmanager.CredentialManagerEventBusImpl
import com.brivivio.zalratra.authenticationimpl.domain.credentialmanager.CredentialManagerUseCaseImpl
import com.brivivio.zalratra.authenticationimpl.domain.credentialmanager.CredentialService
import com.brivivio.zalratra.authenticationimpl.domain.credentialmanager.CredentialServiceImpl
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.coredata.api.singleOf

/**
 * Extension on Injector: none of these registrations exist until this function is called on the
 * injector.
 */
fun Injector.registerAuthenticationKoinModule() {
    // All registrations sit in a single module passed in one modules call.
    modules(
        module {
            // Singletons shared across the authentication feature
            singleOf<LoginApi>()
            // The bind call registers this instance under LoginRepository as well, so anything
            // that asks for the interface gets the same repository instead of needing the concrete
            // class.
            singleOf(::LoginRepositoryImpl).bind(LoginRepository::class)
            // Keeping the bus a singleton means code that publishes and code that listens resolve
            // one shared instance. As a factory, each would get its own separate bus and events
            // would not cross between them.
            singleOf(::LoggedInEventBusImpl).bind(LoggedInEventBus::class)
            // Held as a singleton for the same reason as the logged-in bus above.
            singleOf(::CredentialManagerEventBusImpl).bind(CredentialManagerEventBus::class)

            // Use cases and services created anew on each request
            factoryOf(::LoginWithCodeUseCaseImpl).bind(LoginWithCodeUseCase::class)
            // Each factory binding is built again on every resolution, so these classes should not
            // rely on keeping state between injections.
            factoryOf(::LoginWithPasswordUseCaseImpl).bind(LoginWithPasswordUseCase::class)
            factoryOf(::SsoLoginUseCaseImpl).bind(SsoLoginUseCase::class)
            factoryOf(::SaveLoginParamsUseCaseImpl).bind(SaveLoginParamsUseCase::class)
            factoryOf(::GetLoginParamsUseCaseImpl).bind(GetLoginParamsUseCase::class)
            factoryOf(::GetAutomationIdUseCaseImpl).bind(GetAutomationIdUseCase::class)
            factoryOf(::CredentialManagerUseCaseImpl).bind(CredentialManagerUseCase::class)
            // Building CredentialServiceImpl as a factory means every consumer of
            // CredentialService receives a fresh instance.
            factoryOf(::CredentialServiceImpl).bind(CredentialService::class)
        }
    )
}
