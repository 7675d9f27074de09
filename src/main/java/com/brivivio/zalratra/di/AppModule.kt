/*
 * Registers the app-level dependency graph by calling modules() on the Injector with a single
 * module that holds every provider. Each provider lambda builds one class and fills its
 * constructor arguments with get(), so those arguments are resolved from other registrations by
 * their parameter types. Use cases, the lifecycle observer, the cross-graph navigator, the
 * notification handler, Firebase analytics and three view models are declared here, and
 * androidContext() supplies the Android context wherever one is needed.
 */
package com.brivivio.zalratra.di

import com.google.firebase.analytics.FirebaseAnalytics
import com.brivivio.zalratra.ApplicationLifecycleObserver
import com.brivivio.zalratra.BrivivioAppViewModel
import com.brivivio.zalratra.RootContentViewModel
import com.brivivio.zalratra.analytics.TrackAppInTheBackgroundAnalyticsUseCase
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.named
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.corepresentation.navigation.CrossNavGraphNavigator
import com.brivivio.zalratra.corepresentation.notification.BrivivioNotificationHandler
import com.brivivio.zalratra.messaging.BrivivioNotificationHandlerImpl
import com.brivivio.zalratra.navigation.BottomNavigationBarViewModel
import com.brivivio.zalratra.navigation.CrossNavGraphNavigatorImpl
import com.brivivio.zalratra.usecases.ClearUserDataUseCase
import com.brivivio.zalratra.usecases.GetBottomBarDestinationItemsUseCase
import com.brivivio.zalratra.usecases.GetStartDestinationUseCase
import com.brivivio.zalratra.usecases.GetTimeCardPortalRouteUseCase
import com.brivivio.zalratra.usecases.StartAnalyticsSessionUseCase
import com.brivivio.zalratra.usecases.StopLoginTraceUseCase
import com.brivivio.zalratra.usecases.UpdatePerformanceMonitorDefaultAttributesUseCase

/**
 * The suppression exists because every registration sits inside one modules(...) lambda, so the
 * function body stays long as providers are added.
 */
@Suppress("LongMethod")
fun Injector.registerApplicationModule() = modules(
    module {
        // All ten collaborators, including the coroutine scope and dispatchers, come from get(),
        // so each needs a matching registration for this observer to be built.
        single {
            ApplicationLifecycleObserver(
                stopBackgroundMessagesRefreshingUseCase = get(),
                startBackgroundMessagesRefreshingUseCase = get(),
                checkForceUpgradeAlertUseCase = get(),
                coroutineScope = get(),
                dispatchers = get(),
                refreshTokenIfNeededUseCase = get(),
                trackAnalyticsActionUseCase = get(),
                fetchInAppUpdateAvailabilityUseCase = get(),
                obdaviaPreloadUseCase = get(),
                appStateManager = get(),
            )
        }
        // The value is a plain string, so callers must ask for it with the same "application_id"
        // qualifier rather than by the String type alone.
        factory(named("application_id")) {
            "com.brivivio.zalratra"
        }
        factory {
            GetBottomBarDestinationItemsUseCase(
                isOnlineUseCase = get(),
                isNonEmployeeUseCase = get(),
                isObdaviaOnlyUserUseCase = get(),
                isFeatureFlagEnabledUseCase = get(),
                getNotificationCountUseCase = get(),
            )
        }
        // The argument is passed positionally, so the use case's one constructor parameter type
        // alone decides what get() resolves.
        factory {
            ClearUserDataUseCase(
                get(),
            )
        }
        single {
            TrackAppInTheBackgroundAnalyticsUseCase(
                userSessionRepository = get(),
                trackAnalyticsActionUseCase = get(),
            )
        }
        // bind() also exposes this implementation under the CrossNavGraphNavigator interface, so
        // code that asks for the interface receives this registration.
        single {
            CrossNavGraphNavigatorImpl(
                userSessionRepository = get(),
                getBiometricStateUseCase = get(),
                shouldShowForceUpgradeUseCase = get(),
                getLoginParamsUseCase = get(),
                areTermsAndConditionsAcknowledgedUseCase = get(),
                coroutineScope = get(),
            )
        }.bind(CrossNavGraphNavigator::class)
        // Each resolution calls FirebaseAnalytics.getInstance, which hands back the SDK's shared
        // instance for the given context.
        factory {
            FirebaseAnalytics.getInstance(androidContext())
        }
        factory {
            UpdatePerformanceMonitorDefaultAttributesUseCase(
                getUserSessionUseCase = get(),
                appRunIdProvider = get(),
            )
        }
        factory {
            StartAnalyticsSessionUseCase(
                getUserSessionUseCase = get(),
                currentCompanyCodeProvider = get(),
                startAnalyticsAnonymousSessionUseCase = get(),
                getSelectedApiEnvironmentUseCase = get(),
                startAnalyticsIdentifiedSessionUseCase = get(),
            )
        }
        factory {
            StopLoginTraceUseCase(
                getUserSessionUseCase = get(),
            )
        }
        // Here the type argument declares the interface directly, which does the same job as the
        // bind() call above.
        single<BrivivioNotificationHandler> {
            BrivivioNotificationHandlerImpl(androidContext())
        }
        // A constructor reference lets factoryOf resolve every parameter by type, so no get()
        // calls need to be written.
        factoryOf(::GetStartDestinationUseCase)
        factoryOf(::GetTimeCardPortalRouteUseCase)
        // RootContent passes the dark-mode flag as the one injection parameter.
        viewModelOf(::RootContentViewModel)
        // Like the entry above, this view model's constructor parameters are all resolved through
        // the injector.
        viewModelOf(::BrivivioAppViewModel)
        viewModelOf(::BottomNavigationBarViewModel)
    },
)
