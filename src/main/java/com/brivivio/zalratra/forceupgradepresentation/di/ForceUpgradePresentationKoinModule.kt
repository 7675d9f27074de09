/*
 * Registers the force-upgrade and in-app-update dependencies with the app's Injector. The
 * data-layer module is registered first, and then one module of factory definitions is added for
 * use cases, API implementations, an intent-launcher provider and two view models. Each definition
 * builds its object from get() calls, which the injector fills from its other registrations. A
 * companion function lists ForceUpgradeType as a class that is passed in as an injected parameter
 * rather than registered here.
 */
package com.brivivio.zalratra.forceupgradepresentation.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.forceupgradeapi.InAppUpdateIntentLauncherProvider
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateAvailableUseCase
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.forceupgradeapi.LaunchInAppUpdateUseCase
import com.brivivio.zalratra.forceupgradeapi.MarkInAppUpdateSeenUseCase
import com.brivivio.zalratra.forceupgradedata.di.registerForceUpgradeDataModule
import com.brivivio.zalratra.forceupgradepresentation.domain.CheckForceUpgradeAlertUseCase
import com.brivivio.zalratra.forceupgradepresentation.domain.CheckForceUpgradeUseCase
import com.brivivio.zalratra.forceupgradepresentation.domain.FetchInAppUpdateAvailabilityUseCase
import com.brivivio.zalratra.forceupgradepresentation.domain.ForceUpgradeApiImpl
import com.brivivio.zalratra.forceupgradepresentation.domain.GetForceUpgradeAlertStatusUseCase
import com.brivivio.zalratra.forceupgradepresentation.domain.IsInAppUpdateAvailableUseCaseImpl
import com.brivivio.zalratra.forceupgradepresentation.domain.IsInAppUpdateBadgeVisibleUseCaseImpl
import com.brivivio.zalratra.forceupgradepresentation.domain.LaunchInAppUpdateUseCaseImpl
import com.brivivio.zalratra.forceupgradepresentation.domain.MarkInAppUpdateSeenUseCaseImpl
import com.brivivio.zalratra.forceupgradepresentation.domain.SetForceUpgradeNeededUseCase
import com.brivivio.zalratra.forceupgradepresentation.domain.SetForceUpgradeShownUseCase
import com.brivivio.zalratra.forceupgradepresentation.domain.ShouldRefreshForceUpgradeAlertDataUseCase
import com.brivivio.zalratra.forceupgradepresentation.domain.ShouldShowForceUpgradeUseCase
import com.brivivio.zalratra.forceupgradepresentation.domain.model.ForceUpgradeType
import com.brivivio.zalratra.forceupgradepresentation.screen.ForceUpgradeAlertViewModel
import com.brivivio.zalratra.forceupgradepresentation.screen.ForceUpgradeViewModel
import com.brivivio.zalratra.forceupgradepresentation.view.InAppUpdateIntentLauncherProviderImpl
import kotlin.reflect.KClass

fun Injector.registerForceUpgradePresentationModule() {
    // The data module is registered before this module, so the types it provides are already in
    // the injector by the time the factories below are added.
    registerForceUpgradeDataModule()

    modules(
        module {
            // A factory block runs each time its type is requested, so every consumer gets a new
            // use case instance rather than a shared one.
            factory {
                // A bare get() is resolved from the type the constructor expects at that position,
                // so it needs no qualifier.
                CheckForceUpgradeUseCase(get())
            }
            factory {
                // Named arguments tie each dependency to its parameter, so reordering the
                // constructor's parameters cannot swap two dependencies that share a resolvable
                // type.
                CheckForceUpgradeAlertUseCase(
                    deviceInfoProvider = get(),
                    forceUpgradeRepository = get(),
                    shouldRefreshForceUpgradeAlertDataUseCase = get(),
                    isFeatureFlagEnabledUseCase = get(),
                    timeProvider = get(),
                )
            }
            factory {
                SetForceUpgradeNeededUseCase(get())
            }
            factory {
                ShouldShowForceUpgradeUseCase(get())
            }
            factory {
                // These three get() calls are positional, so they follow the constructor's
                // parameter order; reordering those parameters changes which type each call
                // resolves.
                ShouldRefreshForceUpgradeAlertDataUseCase(get(), get(), get())
            }
            factory {
                SetForceUpgradeShownUseCase(get(), get())
            }
            factory {
                // Using bind also registers the concrete class under the ForceUpgradeApi
                // interface, so callers can request it by the interface without naming the
                // implementation.
                ForceUpgradeApiImpl(get())
            } bind ForceUpgradeApi::class
            factory {
                GetForceUpgradeAlertStatusUseCase(get())
            }
            factory {
                IsInAppUpdateAvailableUseCaseImpl(get())
            } bind IsInAppUpdateAvailableUseCase::class
            factory {
                LaunchInAppUpdateUseCaseImpl(get())
            } bind LaunchInAppUpdateUseCase::class
            factory {
                InAppUpdateIntentLauncherProviderImpl()
            } bind InAppUpdateIntentLauncherProvider::class
            factory {
                InAppUpdateIntentLauncherProviderImpl()
            } bind InAppUpdateIntentLauncherProvider::class
            factory {
                FetchInAppUpdateAvailabilityUseCase(get())
            }
            factory {
                IsInAppUpdateBadgeVisibleUseCaseImpl(get())
            } bind IsInAppUpdateBadgeVisibleUseCase::class
            factory {
                MarkInAppUpdateSeenUseCaseImpl(get())
            } bind MarkInAppUpdateSeenUseCase::class
            // The view models are factories as well, so every request builds a new one with fresh
            // dependencies.
            factory { ForceUpgradeAlertViewModel(get(), get(), get()) }
            factory { ForceUpgradeViewModel(get()) }
        },
    )
}

/**
 * Returns a one-element list naming ForceUpgradeType as the class that is supplied as an injected
 * parameter.
 */
fun forceUpgradeInjectedParamClasses(): List<KClass<*>> = listOf(
    ForceUpgradeType::class,
)
