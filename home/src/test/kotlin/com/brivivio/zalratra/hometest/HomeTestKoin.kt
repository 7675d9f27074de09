package com.brivivio.zalratra.hometest

import android.content.Context
import android.os.Looper
import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.analyticsimpl.di.registerAnalyticsKoinModule
import com.brivivio.zalratra.authenticationapi.domain.event.LoggedInEventBus
import com.brivivio.zalratra.base.di.registerBaseModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.androidContext
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.coredata.api.ApiEnvironment
import com.brivivio.zalratra.coredata.di.registerCoreDataModule
import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.model.nextgenapi.CompanySetDto
import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.SwitchableAccountDto
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.coredata.utils.NetworkMonitor
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeFlowUseCase
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredata.usecases.StoreAccountsUseCase
import com.brivivio.zalratra.coredata.usecases.StoreCompaniesUseCase
import com.brivivio.zalratra.coredata.usecases.StoreTogglesUseCase
import com.brivivio.zalratra.coredomain.di.registerCoreDomainModule
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.forceupgradeapi.ForceUpgradeApi
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.homeimpl.di.registerHomeModule
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.notifications.domain.usecase.ReloadNotificationCountUseCase
import com.brivivio.zalratra.punch.domain.usecase.GetPunchSenderEventsLegacyUseCase
import com.brivivio.zalratra.punch.domain.usecase.IsTlmHealthyLegacyUseCase
import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2.domain.usecase.GetPunchResultEventsUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.GetPunchSenderEventsV2UseCase
import com.brivivio.zalratra.punchv2.domain.usecase.IsAsyncPunchEnabledUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.IsTlmHealthyV2UseCase
import com.brivivio.zalratra.punchv2.presentation.screens.PunchResultToSnackbarMapper
import com.brivivio.zalratra.recognitionandrewards.domain.usecase.CanGiveRecognitionUseCase
import com.brivivio.zalratra.sessionimpl.di.registerUserSessionKoinModule
import com.brivivio.zalratra.shortcutsapi.domain.Shortcut
import com.brivivio.zalratra.shortcutsapi.manager.ShortcutManager
import com.brivivio.zalratra.stubs.AndroidKeyStoreStandIn
import com.brivivio.zalratra.tasksapi.domain.usecase.GetTasksHomeFilterQueryUseCase
import com.brivivio.zalratra.w2api.data.W2Repository
import com.brivivio.zalratra.w2api.domain.W2Entrypoint
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.brivivio.zalratra.punch.domain.usecase.RefreshPunchCardUseCase as RefreshPunchCardLegacyUseCase
import com.brivivio.zalratra.punch.domain.usecase.SyncPendingPunchesUseCase as SyncPendingLegacyPunchesUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.RefreshPunchCardUseCase as RefreshPunchCardV2UseCase
import com.brivivio.zalratra.punchv2.domain.usecase.SyncPendingPunchesUseCase as SyncPendingAsyncPunchesUseCase

/**
 * The modules below this part (base, core data, core domain, analytics, session) as the app
 * registers them, then the home module as the app registers it, with the API origin pointed at
 * [server] and a signed-in employee. The bindings that parts above or beside home give (menu
 * claims, chat count, punch, W-2, tasks, shortcuts…) are plain stand-ins here; [claims],
 * [w2Result], [shortcuts] and [punchResults] let a test set or read them.
 */
object HomeTestKoin {

    const val EMPLOYEE_ID = "1001"
    const val COMPANY_CODE = "C1"

    /** The menu claims the signed-in user holds. */
    val claims = mutableSetOf<Claim>()

    /** What the W-2 repository answers when the banner is rejected, and the entry points it got. */
    var w2Result: Result<Unit> = Result.success(Unit)
    val w2Rejections = CopyOnWriteArrayList<W2Entrypoint>()

    /** The launcher shortcuts the shortcut manager holds. */
    val shortcuts = CopyOnWriteArrayList<Shortcut>()

    /** Whether the device is online (the device's network service is not rebuilt here). */
    val online = MutableStateFlow(true)

    /** Whether the async (v2) punch is on, and how often pending punches were synced. */
    var isAsyncPunchEnabled = false
    val pendingPunchSyncs = java.util.concurrent.atomic.AtomicInteger()

    /** Punch results the punch flow reports while home is shown. */
    val punchResults = MutableSharedFlow<PunchResult>(extraBufferCapacity = 4)

    fun start(server: MockWebServer, isSupervisor: Boolean = false): Injector {
        AndroidKeyStoreStandIn.install()
        claims.clear()
        w2Result = Result.success(Unit)
        w2Rejections.clear()
        shortcuts.clear()
        isAsyncPunchEnabled = false
        pendingPunchSyncs.set(0)
        online.value = true
        System.setProperty(ApiEnvironment.API_ORIGIN_PROPERTY, server.url("/").toString())
        val injector = injector {
            androidContext(RuntimeEnvironment.getApplication())
            registerBaseModule()
            registerCoreDataModule(createDataDogInitializerDependency = {})
            registerAnalyticsKoinModule()
            registerCoreDomainModule()
            registerUserSessionKoinModule()
            modules(otherPartsBindings)
            registerHomeModule(InstanceScope.UserSession)
        }
        startKoin(injector.koinApp)
        runBlocking {
            injector.koinApp.koin.get<UserSessionRepository>()
                .setUserSession(session.copy(isSupervisor = isSupervisor))
        }
        return injector
    }

    fun stop() {
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        System.clearProperty(ApiEnvironment.API_ORIGIN_PROPERTY)
    }

    private val session = UserSessionEntity(
        appVersion = "26.3.5",
        jwtToken = "jwt",
        refreshToken = "refresh-token",
        tokenExpiration = "2099-01-01T00:00:00Z",
        gatewayEncryptionKey = "key",
        gatewayToken = "gateway",
        loginId = "login",
        userName = "sam",
        employeeId = EMPLOYEE_ID,
        firstName = "Sam",
        lastName = "Example",
        email = "sam@example.com",
        companyCode = COMPANY_CODE,
        companyName = "Acme",
        workWeekStartDay = 0,
        identityKey = "identity",
        isSupervisor = false,
        termsOfUses = null,
        imageKey = null,
        isUserLoggedIn = true,
        refreshLiteSettings = null,
    )

    private val otherPartsBindings = module {
        single<NetworkMonitor> {
            object : NetworkMonitor {
                override val isOnline: Flow<Boolean> = online
            }
        }
        single<LoggedInEventBus> {
            object : LoggedInEventBus {
                override val loggedInEvent: Flow<Unit> = emptyFlow()
                override suspend fun publish() = Unit
            }
        }
        single<StoreTogglesUseCase> {
            object : StoreTogglesUseCase {
                override suspend fun storeToggles(toggles: List<FeatureToggleResponseDto>) = Unit
            }
        }
        single<StoreCompaniesUseCase> {
            object : StoreCompaniesUseCase {
                override suspend fun storeCompanies(companySet: CompanySetDto) = Unit
                override suspend fun onLogout() = Unit
            }
        }
        single<StoreAccountsUseCase> {
            object : StoreAccountsUseCase {
                override suspend fun storeAccounts(accounts: List<SwitchableAccountDto>) = Unit
            }
        }
        single<GetCurrentCompanyCodeUseCase> {
            object : GetCurrentCompanyCodeUseCase {
                override suspend fun getCompanyCode(): String = COMPANY_CODE
            }
        }
        single<GetCurrentCompanyCodeFlowUseCase> {
            object : GetCurrentCompanyCodeFlowUseCase {
                override fun getCompanyCodeFlow(): Flow<String> = flowOf(COMPANY_CODE)
            }
        }
        single<ForceUpgradeApi> {
            object : ForceUpgradeApi {
                override suspend fun setForceUpgradeNeeded() = Unit
            }
        }
        single<CurrentCompanyCodeProvider> {
            object : CurrentCompanyCodeProvider {
                override suspend fun getCompanyCode(): String = COMPANY_CODE
                override suspend fun requireCompanyCode(): String = COMPANY_CODE
                override val companyCodeFlow: Flow<String?> = flowOf(COMPANY_CODE)
            }
        }
        single<IsMenuItemAvailableUseCase> {
            object : IsMenuItemAvailableUseCase {
                override suspend fun invoke(claim: Claim) = claim in claims
            }
        }
        factory { CanGiveRecognitionUseCase(get()) }
        single<IsMenuItemAvailableFlowUseCase> {
            object : IsMenuItemAvailableFlowUseCase {
                override fun invoke(claim: Claim) = flowOf(claim in claims)
            }
        }
        single<GetUnreadMessageCountUseCase> {
            object : GetUnreadMessageCountUseCase {
                override fun invoke(): Flow<Int> = flowOf(2)
            }
        }
        single<ReloadNotificationCountUseCase> {
            object : ReloadNotificationCountUseCase {
                override suspend fun invoke(): Result<Unit> = Result.success(Unit)
            }
        }
        single<W2Repository> {
            object : W2Repository {
                override suspend fun rejectTaxPrompt(w2Entrypoint: W2Entrypoint): Result<Unit> {
                    w2Rejections += w2Entrypoint
                    return w2Result
                }
            }
        }
        single<IsInAppUpdateBadgeVisibleUseCase> {
            object : IsInAppUpdateBadgeVisibleUseCase {
                override fun invoke(): Flow<Boolean> = flowOf(false)
            }
        }
        single<IsAccountSwitchEnabledUseCase> {
            object : IsAccountSwitchEnabledUseCase {
                override suspend fun invoke() = false
            }
        }
        single<GetAiAssistantStateUseCase> {
            object : GetAiAssistantStateUseCase {
                override fun invoke(): Flow<AiAssistantState> = flowOf(AiAssistantState.Hidden)
            }
        }
        single<IsAsyncPunchEnabledUseCase> {
            object : IsAsyncPunchEnabledUseCase {
                override suspend fun invoke() = isAsyncPunchEnabled
            }
        }
        single<GetPunchResultEventsUseCase> {
            object : GetPunchResultEventsUseCase {
                override fun invoke() = punchResults
            }
        }
        single<PunchResultToSnackbarMapper> {
            object : PunchResultToSnackbarMapper {
                override fun mapPunchResultToSnackbarMessage(punchResult: PunchResult): UiText =
                    UiText.DynamicString(punchResult.toString())

                override fun mapPunchResultToSnackbarType(punchResult: PunchResult) =
                    PctyLegacySnackbarType.Success
            }
        }
        single<IsTlmHealthyLegacyUseCase> {
            object : IsTlmHealthyLegacyUseCase {
                override fun invoke(): Flow<Boolean> = flowOf(true)
            }
        }
        single<IsTlmHealthyV2UseCase> {
            object : IsTlmHealthyV2UseCase {
                override fun invoke(): Flow<Boolean> = flowOf(true)
            }
        }
        single<GetPunchSenderEventsLegacyUseCase> {
            object : GetPunchSenderEventsLegacyUseCase {
                override fun invoke() = emptyFlow<Nothing>()
            }
        }
        single<GetPunchSenderEventsV2UseCase> {
            object : GetPunchSenderEventsV2UseCase {
                override fun invoke() = emptyFlow<Nothing>()
            }
        }
        single<SyncPendingLegacyPunchesUseCase> {
            object : SyncPendingLegacyPunchesUseCase {
                override suspend fun invoke() {
                    pendingPunchSyncs.incrementAndGet()
                }
            }
        }
        single<SyncPendingAsyncPunchesUseCase> {
            object : SyncPendingAsyncPunchesUseCase {
                override suspend fun invoke() = Unit
            }
        }
        single<RefreshPunchCardLegacyUseCase> {
            object : RefreshPunchCardLegacyUseCase {
                override suspend fun invoke() = Unit
            }
        }
        single<RefreshPunchCardV2UseCase> {
            object : RefreshPunchCardV2UseCase {
                override suspend fun invoke() = Unit
            }
        }
        single<GetTasksHomeFilterQueryUseCase> {
            object : GetTasksHomeFilterQueryUseCase {
                override fun invoke() = "mine"
            }
        }
        single<ShortcutManager> {
            object : ShortcutManager {
                override suspend fun addShortcut(shortcut: Shortcut) {
                    shortcuts += shortcut
                }

                override suspend fun removeShortcut(shortcutId: String) {
                    shortcuts.removeAll { it.id == shortcutId }
                }

                override suspend fun removeShortcuts() = shortcuts.clear()

                override suspend fun createDefaultShortcuts(context: Context) = Unit
            }
        }
    }
}
