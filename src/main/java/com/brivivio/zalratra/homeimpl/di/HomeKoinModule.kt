/*
 * Registers the home feature's dependencies with the app's Injector: the Retrofit-backed HomeApi,
 * the repository behind it, the home use cases, and the home screen's view models. Data flows from
 * HomeApi into HomeRepositoryImpl, which the use cases and view models obtain by type. Most
 * entries are built from constructor references, but HomeViewModel is assembled by hand from 24
 * resolved dependencies. A separate function lists the argument class ImpressionDetailNavArgs for
 * whatever code consumes it.
 */
package com.brivivio.zalratra.homeimpl.di

import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.bind
import com.brivivio.zalratra.base.injector.factoryOf
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.injector.singleOf
import com.brivivio.zalratra.base.injector.viewModelOf
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.coredata.api.Api
import com.brivivio.zalratra.coredata.api.LegacyApi
import com.brivivio.zalratra.coredata.repository.UserSettingsRepository
import com.brivivio.zalratra.coredomain.usecases.GetEmergencyModeStatusUseCase
import com.brivivio.zalratra.coredomain.usecases.IsFeatureFlagEnabledUseCase
import com.brivivio.zalratra.coredomain.usecases.IsOnlineUseCase
import com.brivivio.zalratra.corepresentation.navigation.impression.ImpressionDetailNavArgs
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.homeapi.domain.HomeRepository
import com.brivivio.zalratra.homeapi.domain.usecase.RefreshHomeDataUseCase
import com.brivivio.zalratra.homeapi.domain.usecase.SetFavoriteQuickChipsShortcutsUseCase
import com.brivivio.zalratra.homeapi.presentation.HomeAnalyticsTracker
import com.brivivio.zalratra.homeapi.presentation.HomeComponentProvider
import com.brivivio.zalratra.homeimpl.data.remote.HomeApi
import com.brivivio.zalratra.homeimpl.data.remote.repository.HomeRepositoryImpl
import com.brivivio.zalratra.homeimpl.domain.usecase.GetHomeDataUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.GetPunchSenderEventsUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.GetQuickActionChipsUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.IsTlmHealthyUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.RefreshPunchCardUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.SaveQuickActionChipsUseCase
import com.brivivio.zalratra.homeimpl.domain.usecase.SetFavoriteQuickChipsShortcutsUseCaseImpl
import com.brivivio.zalratra.homeimpl.domain.usecase.SyncPendingPunchesUseCase
import com.brivivio.zalratra.homeimpl.presentation.components.HomeComponentProviderImpl
import com.brivivio.zalratra.homeimpl.presentation.screens.HomeAnalyticsTrackerImpl
import com.brivivio.zalratra.homeimpl.presentation.screens.HomeViewModel
import com.brivivio.zalratra.homeimpl.presentation.screens.impression.ImpressionDetailViewModel
import com.brivivio.zalratra.homeimpl.presentation.screens.quickactions.QuickActionsSettingsViewModel
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.notifications.domain.usecase.ReloadNotificationCountUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.GetPunchResultEventsUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase
import com.brivivio.zalratra.punchv2.presentation.screens.PunchResultToSnackbarMapper
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.CanGiveRecognitionUseCase
import com.brivivio.zalratra.w2api.data.W2Repository
import kotlin.reflect.KClass
import kotlin.reflect.full.isSuperclassOf
import org.koin.core.qualifier.TypeQualifier
import retrofit2.Retrofit

/**
 * Takes the caller's InstanceScope and passes it unchanged with the single module below, so every
 * definition here is registered under that scope.
 */
fun Injector.registerHomeModule(
    instanceScope: InstanceScope,
) {
    modules(
        module {
            // The Retrofit instance is chosen by the API's base type.
            single<HomeApi> {
                // This block runs when HomeApi is first resolved, not when the module is
                // registered, so an unsupported base type surfaces as an IllegalArgumentException
                // at first lookup.
                val qualifier = when {
                    // isSuperclassOf also holds when HomeApi extends Api only indirectly; because
                    // this branch is checked first, Api wins if HomeApi somehow extended both base
                    // types.
                    Api::class.isSuperclassOf(HomeApi::class) -> TypeQualifier(Api::class)
                    LegacyApi::class.isSuperclassOf(HomeApi::class) -> TypeQualifier(LegacyApi::class)
                    else -> throw IllegalArgumentException(
                        "Unsupported API type: ${HomeApi::class.simpleName}. Only Api and LegacyApi are supported."
                    )
                }
                // The Retrofit instance registered under the chosen TypeQualifier must exist or
                // this lookup fails; Retrofit.create then builds an implementation of the HomeApi
                // interface from its annotations.
                get<Retrofit>(qualifier).create(HomeApi::class.java)
            }
            // One HomeRepositoryImpl definition answers requests for both HomeRepository and
            // RefreshHomeDataUseCase, so the get<RefreshHomeDataUseCase>() call in the
            // HomeViewModel block resolves to this class.
            singleOf(::HomeRepositoryImpl).bind(arrayOf(HomeRepository::class, RefreshHomeDataUseCase::class))
            // The use cases from here to SyncPendingPunchesUseCase use factoryOf rather than the
            // singleOf used for the repository; their constructor parameters are resolved by type
            // from this or other registered modules.
            factoryOf(::GetHomeDataUseCase)
            // Callers ask for the HomeAnalyticsTracker interface, including the HomeViewModel
            // block, which receives this implementation through the bind.
            factoryOf(::HomeAnalyticsTrackerImpl).bind(HomeAnalyticsTracker::class)
            factoryOf(::HomeComponentProviderImpl).bind(HomeComponentProvider::class)
            factoryOf(::GetQuickActionChipsUseCase)
            factoryOf(::SaveQuickActionChipsUseCase)
            factoryOf(::SetFavoriteQuickChipsShortcutsUseCaseImpl).bind(SetFavoriteQuickChipsShortcutsUseCase::class)
            factoryOf(::RefreshPunchCardUseCase)
            factoryOf(::GetPunchSenderEventsUseCase)
            factoryOf(::IsTlmHealthyUseCase)
            factoryOf(::SyncPendingPunchesUseCase)
            viewModelOf(::ImpressionDetailViewModel)
            // Built by hand rather than with viewModelOf; each dependency is fetched into a local
            // first, and fetch order does not matter, since only the argument order in the
            // HomeViewModel call must match its constructor.
            viewModel {
                val getHomeDataUseCase = get<GetHomeDataUseCase>()
                val refreshHomeDataUseCase = get<RefreshHomeDataUseCase>()
                val getUnreadMessageCountUseCase = get<GetUnreadMessageCountUseCase>()
                val reloadNotificationCountUseCase = get<ReloadNotificationCountUseCase>()
                val isMenuItemAvailableUseCase = get<IsMenuItemAvailableUseCase>()
                val isMenuItemAvailableFlowUseCase = get<IsMenuItemAvailableFlowUseCase>()
                val isOnlineUseCase = get<IsOnlineUseCase>()
                val isTlmHealthyUseCase = get<IsTlmHealthyUseCase>()
                val getEmergencyModeStatusUseCase = get<GetEmergencyModeStatusUseCase>()
                val canGiveRecognitionUseCase = get<CanGiveRecognitionUseCase>()
                val getPunchSenderEventsUseCase = get<GetPunchSenderEventsUseCase>()
                val syncPendingPunchesUseCase = get<SyncPendingPunchesUseCase>()
                val refreshPunchCardUseCase = get<RefreshPunchCardUseCase>()
                // W2Repository, UserSettingsRepository and TimeProvider are not defined in this
                // module, so they must already be registered elsewhere before this view model is
                // created.
                val w2Repository = get<W2Repository>()
                val userSettingsRepository = get<UserSettingsRepository>()
                val isInAppUpdateBadgeVisibleUseCase = get<IsInAppUpdateBadgeVisibleUseCase>()
                val isAsyncPunchEnabledUseCase = get<IsAsyncPunchEnabledUseCase>()
                val isAccountSwitchEnabledUseCase = get<IsAccountSwitchEnabledUseCase>()
                val getAiAssistantStateUseCase = get<GetAiAssistantStateUseCase>()
                val getPunchResultEventsUseCase = get<GetPunchResultEventsUseCase>()
                val homeAnalyticsTracker = get<HomeAnalyticsTracker>()
                val punchResultToSnackbarMapper = get<PunchResultToSnackbarMapper>()
                val isFeatureFlagEnabledUseCase = get<IsFeatureFlagEnabledUseCase>()
                val timeProvider = get<TimeProvider>()
                // Arguments follow the constructor's order, not the fetch order above; for example
                // homeAnalyticsTracker goes seventh, and timeProvider comes before
                // getPunchResultEventsUseCase, which is last.
                HomeViewModel(
                    getHomeDataUseCase,
                    refreshHomeDataUseCase,
                    getUnreadMessageCountUseCase,
                    reloadNotificationCountUseCase,
                    isMenuItemAvailableUseCase,
                    isMenuItemAvailableFlowUseCase,
                    homeAnalyticsTracker,
                    isOnlineUseCase,
                    isTlmHealthyUseCase,
                    getEmergencyModeStatusUseCase,
                    canGiveRecognitionUseCase,
                    getPunchSenderEventsUseCase,
                    syncPendingPunchesUseCase,
                    refreshPunchCardUseCase,
                    w2Repository,
                    userSettingsRepository,
                    isInAppUpdateBadgeVisibleUseCase,
                    isAsyncPunchEnabledUseCase,
                    isAccountSwitchEnabledUseCase,
                    getAiAssistantStateUseCase,
                    punchResultToSnackbarMapper,
                    isFeatureFlagEnabledUseCase,
                    timeProvider,
                    getPunchResultEventsUseCase,
                )
            }
            // Uses viewModelOf like ImpressionDetailViewModel, so its constructor parameters are
            // resolved by type with no hand-written block.
            viewModelOf(::QuickActionsSettingsViewModel)
        },
        instanceScope,
    )
}

/**
 * Returns a fixed one-element list holding ImpressionDetailNavArgs; a new argument class for this
 * feature would need its own entry here.
 */
fun homeInjectedParamClasses(): List<KClass<*>> = listOf(
    ImpressionDetailNavArgs::class,
)
