/*
 * Wires the login presentation layer into the app's Injector. One extension function first
 * registers the login domain and login UI modules, then adds a single module with one view model
 * factory per screen. Each factory builds its view model from named constructor arguments, and it
 * resolves each dependency with get() when its lambda runs. LoginViewModel receives its Parameters
 * as an argument of the factory lambda. LoginWebViewViewModel and SsoViewModel fetch their
 * parameters through get(), and those parameter types appear in the list returned by
 * loginInjectedParamClasses.
 */
package com.brivivio.zalratra.loginpresentation.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.logindomain.registerLoginDomainModule
import com.brivivio.zalratra.loginpresentation.feedback.FeedbackViewModel
import com.brivivio.zalratra.loginpresentation.help.LoginHelpViewModel
import com.brivivio.zalratra.loginpresentation.login.LoginScreenContentViewModel
import com.brivivio.zalratra.loginpresentation.login.LoginViewModel
import com.brivivio.zalratra.loginpresentation.login.LoginWebViewViewModel
import com.brivivio.zalratra.loginpresentation.multiplecompanies.MultipleCompanyFoundViewModel
import com.brivivio.zalratra.loginpresentation.optins.biometric.BiometricViewModel
import com.brivivio.zalratra.loginpresentation.registration.AlreadyRegisteredViewModel
import com.brivivio.zalratra.loginpresentation.registration.CreatePasswordViewModel
import com.brivivio.zalratra.loginpresentation.registration.IdentityViewModel
import com.brivivio.zalratra.loginpresentation.registration.NoMatchEmployeeRecordViewModel
import com.brivivio.zalratra.loginpresentation.registration.PhoneVerificationViewModel
import com.brivivio.zalratra.loginpresentation.registration.PhoneViewModel
import com.brivivio.zalratra.loginpresentation.resetlogininfo.ResetLoginInfoViewModel
import com.brivivio.zalratra.loginpresentation.screens.sso.SsoViewModel
import com.brivivio.zalratra.loginpresentation.screens.sso.SsoViewModelParameters
import com.brivivio.zalratra.loginpresentation.termsandconditions.LoginTermsAndConditionsViewModel
import com.brivivio.zalratra.loginpresentation.webloginhelp.WebLoginHelpViewModel
import com.brivivio.zalratra.loginui.di.registerLoginUiModule
import kotlin.reflect.KClass

/**
 * The function has no guard of its own, so calling it twice repeats both nested registrations as
 * well as this module.
 */
fun Injector.registerLoginPresentationModule() {
    // Domain use cases and UI registrations go in first. The factories below refer to them only
    // through get() inside lambdas, so nothing here resolves them during registration.
    registerLoginDomainModule()
    registerLoginUiModule()

    // All factories are collected into one module and handed to a single modules() call.
    modules(
        module {
            // This view model needs only the selected API environment and analytics tracking, the
            // same pair that LoginHelpViewModel and NoMatchEmployeeRecordViewModel take.
            viewModel<AlreadyRegisteredViewModel> {
                AlreadyRegisteredViewModel(
                    getSelectedApiEnvironmentUseCase = get(),
                    trackAnalyticsActionUseCase = get(),
                )
            }

            // The biometric opt-in view model gets the session, the terms acknowledgement check
            // and logout together with analytics.
            viewModel<BiometricViewModel> {
                BiometricViewModel(
                    getUserSessionUseCase = get(),
                    trackAnalyticsActionUseCase = get(),
                    logoutUserUseCase = get(),
                    areTermsAndConditionsAcknowledgedUseCase = get(),
                )
            }

            // validateEmailUseCase is also requested by FeedbackViewModel. Each factory resolves
            // it by type on its own call.
            viewModel<CreatePasswordViewModel> {
                CreatePasswordViewModel(
                    emailIdentityVerifyUseCase = get(),
                    validateEmailUseCase = get(),
                    trackAnalyticsActionUseCase = get(),
                    trackUserDataValidationAnalyticEventsUseCase = get(),
                )
            }

            viewModel<FeedbackViewModel> {
                FeedbackViewModel(
                    validateEmailUseCase = get(),
                    submitFeedbackUseCase = get(),
                    trackAnalyticsActionUseCase = get(),
                    createFeedbackMessageDataUseCase = get(),
                )
            }

            // The time source is a constructor dependency, so the clock this view model reads is
            // whatever the injector binds for that type.
            viewModel<IdentityViewModel> {
                IdentityViewModel(
                    verifyIdentityUseCase = get(),
                    trackAnalyticsActionUseCase = get(),
                    timeProvider = get(),
                )
            }

            viewModel<LoginHelpViewModel> {
                LoginHelpViewModel(
                    getSelectedApiEnvironmentUseCase = get(),
                    trackAnalyticsActionUseCase = get(),
                )
            }

            // This factory passes a repository directly, while the other factories pass use cases
            // or providers.
            viewModel<LoginScreenContentViewModel> {
                LoginScreenContentViewModel(userSessionRepository = get())
            }

            viewModel<LoginTermsAndConditionsViewModel> {
                LoginTermsAndConditionsViewModel(
                    getUserSessionUseCase = get(),
                    getBiometricStateUseCase = get(),
                    biometricAvailabilityProvider = get(),
                    logoutUserUseCase = get(),
                )
            }

            // The parenthesised lambda parameter destructures the first value the caller supplies
            // at lookup, typed as LoginViewModel.Parameters, so the caller must provide it. The
            // remaining twenty-four arguments all come from get().
            viewModel<LoginViewModel> { (parameters: LoginViewModel.Parameters) ->
                LoginViewModel(
                    parameters = parameters,
                    loginWithPasswordUseCase = get(),
                    getSelectedApiEnvironmentUseCase = get(),
                    cleanWhiteSpaceUseCase = get(),
                    getUserSessionUseCase = get(),
                    setUserSessionUseCase = get(),
                    setBiometricEnabledUseCase = get(),
                    setBiometricsSkippedUseCase = get(),
                    biometricAvailabilityProvider = get(),
                    trackAnalyticsActionUseCase = get(),
                    trackSuccessLoginAnalyticsActionUseCase = get(),
                    changeApiEnvironmentUseCase = get(),
                    getBiometricStateUseCase = get(),
                    ssoLoginUseCase = get(),
                    isStayLoggedInEnabledUseCase = get(),
                    areTermsAndConditionsAcknowledgedUseCase = get(),
                    testUsersAvailableUseCase = get(),
                    trackAuditEventUseCase = get(),
                    forceUpgradeApi = get(),
                    currentTimeProvider = get(),
                    loggedInEventBus = get(),
                    changeApiEnvironmentFromCompanyCodeUseCase = get(),
                    credentialManagerEventBus = get(),
                    refreshTokenIfNeededUseCase = get(),
                    isOnlineUseCase = get(),
                )
            }

            viewModel<LoginWebViewViewModel> {
                // Here parameters come from get() instead of a lambda argument, so a
                // LoginWebViewViewModel.Parameters must be resolvable from the injector when this
                // factory runs.
                LoginWebViewViewModel(
                    parameters = get(),
                    loginWithCodeUseCase = get(),
                    logoutUserUseCase = get(),
                    getUserSessionUseCase = get(),
                    currentCompanyCodeProvider = get(),
                    getBiometricStateUseCase = get(),
                    biometricAvailabilityProvider = get(),
                    startAnalyticsIdentifiedSessionUseCase = get(),
                    getSelectedApiEnvironmentUseCase = get(),
                    areTermsAndConditionsAcknowledgedUseCase = get(),
                    forceUpgradeApi = get(),
                    trackAnalyticsActionUseCase = get(),
                )
            }

            // This factory has analytics tracking as its only dependency.
            viewModel<MultipleCompanyFoundViewModel> {
                MultipleCompanyFoundViewModel(
                    trackAnalyticsActionUseCase = get()
                )
            }

            viewModel<NoMatchEmployeeRecordViewModel> {
                NoMatchEmployeeRecordViewModel(
                    getSelectedApiEnvironmentUseCase = get(),
                    trackAnalyticsActionUseCase = get(),
                )
            }

            // This takes the four dependencies that PhoneViewModel uses, plus
            // phoneVerificationUseCase for checking the number.
            viewModel<PhoneVerificationViewModel> {
                PhoneVerificationViewModel(
                    getValidNumberUseCase = get(),
                    phoneVerificationUseCase = get(),
                    phoneRegistrationUseCase = get(),
                    getBackendPhoneNumberUseCase = get(),
                    trackAnalyticsActionUseCase = get(),
                )
            }

            // The phone entry view model shares number validation, registration and backend lookup
            // with PhoneVerificationViewModel.
            viewModel<PhoneViewModel> {
                PhoneViewModel(
                    getValidNumberUseCase = get(),
                    phoneRegistrationUseCase = get(),
                    getBackendPhoneNumberUseCase = get(),
                    trackAnalyticsActionUseCase = get(),
                )
            }

            viewModel<ResetLoginInfoViewModel> {
                // The single positional get() resolves to whatever type the constructor's first
                // parameter declares.
                ResetLoginInfoViewModel(get())
            }

            // As with the web view factory, its parameters are fetched by get() and need an
            // SsoViewModelParameters binding. ssoLoginUseCase is requested by type here, just as
            // it is for LoginViewModel.
            viewModel<SsoViewModel> {
                SsoViewModel(
                    parameters = get(),
                    ssoLoginUseCase = get(),
                    trackAnalyticsActionUseCase = get(),
                )
            }

            // This factory, like MultipleCompanyFoundViewModel, depends on analytics tracking
            // alone.
            viewModel<WebLoginHelpViewModel> {
                WebLoginHelpViewModel(
                    trackAnalyticsActionUseCase = get()
                )
            }
        }
    )
}

// Parameter classes that the login view models receive as injected parameters.
fun loginInjectedParamClasses(): List<KClass<*>> = listOf(
    LoginWebViewViewModel.Parameters::class,
    LoginViewModel.Parameters::class,
    SsoViewModelParameters::class,
)
