/*
 * Registers the profile feature's dependencies with an Injector: repositories, network APIs,
 * presentation providers, use cases and view models. Every definition goes into a single module
 * that is handed to the injector with the caller's InstanceScope. Each implementation is bound to
 * the interface other code asks for, so consumers resolve the interface and never name the
 * implementation class.
 */
package com.brivivio.zalratra.profileimpl.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.profile.domain.FetchUserProfileUseCase
import com.brivivio.zalratra.profile.domain.GetEmployeeRecordUseCase
import com.brivivio.zalratra.profile.presentation.ProfileComponentProvider
import com.brivivio.zalratra.profile.presentation.ProfileScreenProvider
import com.brivivio.zalratra.profileimpl.data.remote.NotificationsApi
import com.brivivio.zalratra.profileimpl.data.remote.UserProfileAccountApi
import com.brivivio.zalratra.profileimpl.data.remote.UserProfileApi
import com.brivivio.zalratra.profileimpl.data.repository.AboutProfileRepositoryImpl
import com.brivivio.zalratra.profileimpl.data.repository.NotificationPreferencesRepositoryImpl
import com.brivivio.zalratra.profileimpl.data.repository.UserProfileRepositoryImpl
import com.brivivio.zalratra.profileimpl.domain.repository.AboutProfileRepository
import com.brivivio.zalratra.profileimpl.domain.repository.NotificationPreferencesRepository
import com.brivivio.zalratra.profileimpl.domain.repository.UserProfileRepository
import com.brivivio.zalratra.profileimpl.domain.usecase.GetBankAccountsUseCase
import com.brivivio.zalratra.profileimpl.domain.usecase.GetEmergencyContactsUseCase
import com.brivivio.zalratra.profileimpl.domain.usecase.GetLocationForecastingSettingsStateUseCase
import com.brivivio.zalratra.profileimpl.domain.usecase.SetLocationForecastingEnabledUseCase
import com.brivivio.zalratra.profileimpl.presentation.ProfileComponentProviderImpl
import com.brivivio.zalratra.profileimpl.presentation.ProfileScreenProviderImpl
import com.brivivio.zalratra.profileimpl.presentation.screens.ProfileViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.about.AboutViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.accountdeletion.AccountDeletionViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.assignment.SwitchAssignmentViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.contacts.EmergencyContactViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.directdeposit.DirectDepositViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.employeerecord.EmployeeRecordViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.esignagreement.EsignAgreementViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.feedback.ProfileSubmitFeedbackViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity.LoginAndSecurityViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity.ResetPasswordViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity.UpdateChallengeQuestionsViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.notifications.NotificationPreferencesViewModel
import com.brivivio.zalratra.profileimpl.presentation.screens.settings.SettingsViewModel
import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf

/**
 * Builds the module inline and registers it in one modules call under instanceScope, so all
 * profile definitions share the same scope.
 */
fun Injector.registerProfileModule(instanceScope: InstanceScope) {
    modules(module {
        // A single AboutProfileRepositoryImpl is built from the constructor reference and resolved
        // through the AboutProfileRepository interface.
        singleOf(::AboutProfileRepositoryImpl) bind AboutProfileRepository::class

        // UserProfileRepositoryFactory is invoked with the scope and the call's parameters (it).
        // The bind array makes one shared instance answer lookups for all five listed types, so
        // the repository and those four use cases are the same object.
        single { UserProfileRepositoryFactory()(this, it) }.bind(
            arrayOf(
                GetEmployeeRecordUseCase::class,
                UserProfileRepository::class,
                FetchUserProfileUseCase::class,
                GetEmergencyContactsUseCase::class,
                GetBankAccountsUseCase::class,
            ),
        )
        // One NotificationPreferencesRepositoryImpl instance is bound to
        // NotificationPreferencesRepository.
        singleOf(::NotificationPreferencesRepositoryImpl) bind NotificationPreferencesRepository::class

        // The APIs are built by their factories from the Retrofit their base type picks.
        single { NotificationsApiFactory(this, it) as NotificationsApi }
        // The cast sets the definition's declared type to the API interface, which is the type
        // that lookups of UserProfileApi match.
        single { UserProfileApiFactory(this, it) as UserProfileApi }
        // Same pattern for UserProfileAccountApi: the factory's result is cast so the definition
        // is keyed by the interface.
        single { UserProfileAccountApiFactory(this, it) as UserProfileAccountApi }

        // The component and screen providers are factory definitions exposed through the
        // profile.presentation interfaces, so a lookup of either interface gets the implementation
        // from this package.
        factoryOf(::ProfileComponentProviderImpl) bind ProfileComponentProvider::class
        factoryOf(::ProfileScreenProviderImpl) bind ProfileScreenProvider::class

        factory {
            // The fully qualified names are needed because the punchv2 and punch use cases share
            // their simple name with the imported profileimpl class. Both are passed in, together
            // with IsAsyncPunchEnabledUseCase, and a new wrapper is built on each request.
            GetLocationForecastingSettingsStateUseCase(
                get<com.brivivio.zalratra.punchv2.domain.usecase.GetLocationForecastingSettingsStateUseCase>(),
                get<com.brivivio.zalratra.punch.domain.usecase.GetLocationForecastingSettingsStateUseCase>(),
                get<IsAsyncPunchEnabledUseCase>(),
            )
        }
        factory {
            // Mirrors the getter above. Both setter implementations and the async-punch use case
            // are resolved from elsewhere in the graph and passed in the same order.
            SetLocationForecastingEnabledUseCase(
                get<com.brivivio.zalratra.punchv2.domain.usecase.SetLocationForecastingEnabledUseCase>(),
                get<com.brivivio.zalratra.punch.domain.usecase.SetLocationForecastingEnabledUseCase>(),
                get<IsAsyncPunchEnabledUseCase>(),
            )
        }

        // Each view model is registered by constructor reference. Its constructor parameters are
        // resolved from this module's definitions or from other registered modules.
        viewModelOf(::AboutViewModel)
        viewModelOf(::AccountDeletionViewModel)
        viewModelOf(::DirectDepositViewModel)
        viewModelOf(::EmergencyContactViewModel)
        viewModelOf(::EmployeeRecordViewModel)
        viewModelOf(::EsignAgreementViewModel)
        viewModelOf(::LoginAndSecurityViewModel)
        viewModelOf(::NotificationPreferencesViewModel)
        viewModelOf(::ProfileSubmitFeedbackViewModel)
        viewModelOf(::ProfileViewModel)
        viewModelOf(::ResetPasswordViewModel)
        viewModelOf(::SettingsViewModel)
        viewModelOf(::SwitchAssignmentViewModel)
        viewModelOf(::UpdateChallengeQuestionsViewModel)
    }, instanceScope)
}
