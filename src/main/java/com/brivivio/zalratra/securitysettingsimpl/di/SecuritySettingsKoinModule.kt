/*
 * Wires the security settings feature into the dependency container. A single module built from
 * the api, repository and viewModel helpers is registered under the caller's instance scope. The
 * Retrofit service feeds the repository singleton, which also serves both use cases that the view
 * model receives.
 */
package com.brivivio.zalratra.securitysettingsimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InjectorModule
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.corepresentation.navigation.navargs.securitysettings.SecuritySettingsNavArgs
import com.brivivio.zalratra.securitysettingsimpl.data.remote.SecuritySettingsApi
import com.brivivio.zalratra.securitysettingsimpl.data.repository.SecuritySettingsRepositoryImpl
import com.brivivio.zalratra.securitysettingsimpl.domain.repository.SecuritySettingsRepository
import com.brivivio.zalratra.securitysettingsimpl.domain.usecases.ResetChallengeQuestionsUseCase
import com.brivivio.zalratra.securitysettingsimpl.domain.usecases.ResetPasswordUseCase
import com.brivivio.zalratra.securitysettingsimpl.presentation.SecuritySettingsViewModel
import kotlin.reflect.KClass
import kotlin.reflect.full.isSuperclassOf
import org.koin.core.qualifier.named
import retrofit2.Retrofit

fun Injector.registerSecuritySettingsModule(instanceScope: InstanceScope) {
    modules(
        module {
            api()
            repository()
            viewModel()
        },
        instanceScope
    )
}

/**
 * Lists SecuritySettingsNavArgs as this feature's only injected-parameter class; the view model's
 * navArgs argument is resolved by that type.
 */
fun securitySettingsInjectedParamClasses(): List<KClass<*>> {
    return listOf(
        SecuritySettingsNavArgs::class
    )
}

private fun InjectorModule.api() {
    single<SecuritySettingsApi> {
        // Pick the Retrofit instance matching the API's base type
        val qualifier = when {
            Api::class.isSuperclassOf(SecuritySettingsApi::class) -> named<Api>()
            LegacyApi::class.isSuperclassOf(SecuritySettingsApi::class) -> named<LegacyApi>()
            else -> throw IllegalArgumentException("Unsupported API type: ${SecuritySettingsApi::class.simpleName}. Only Api and LegacyApi are supported.")
        }

        // Retrofit builds the service implementation from the interface's annotations.
        get<Retrofit>(qualifier).create(SecuritySettingsApi::class.java)
    }
}

private fun InjectorModule.repository() {
    // The bind lets this one instance also answer requests for the SecuritySettingsRepository
    // interface.
    single<SecuritySettingsRepositoryImpl> {
        SecuritySettingsRepositoryImpl(get())
    } bind SecuritySettingsRepository::class
    // Both use cases return the repository singleton itself, which compiles only because
    // SecuritySettingsRepository is a subtype of each use case type.
    single<ResetPasswordUseCase> {
        get<SecuritySettingsRepository>()
    }
    single<ResetChallengeQuestionsUseCase> {
        get<SecuritySettingsRepository>()
    }
}

private fun InjectorModule.viewModel() {
    viewModel {
        // securityRepository and both use cases all receive that same repository object.
        SecuritySettingsViewModel(
            navArgs = get(),
            securityRepository = get(),
            resetPasswordUseCase = get(),
            resetChallengeQuestionsUseCase = get(),
            userSessionRepository = get(),
            trackAnalyticsActionUseCase = get(),
            getSecurityAreaNeededUseCase = get(),
        )
    }
}
