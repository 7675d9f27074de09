package com.brivivio.zalratra.hometest

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.designsystem.utils.UiText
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
import com.brivivio.zalratra.recognitionandrewards.di.registerRecognitionAndRewardsModule
import com.brivivio.zalratra.shortcutsimpl.di.registerShortcutsModule
import com.brivivio.zalratra.tasksapi.domain.usecase.GetTasksHomeFilterQueryUseCase
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.w2impl.di.registerW2KoinModule
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.MockWebServer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.brivivio.zalratra.punch.domain.usecase.RefreshPunchCardUseCase as RefreshPunchCardLegacyUseCase
import com.brivivio.zalratra.punch.domain.usecase.SyncPendingPunchesUseCase as SyncPendingLegacyPunchesUseCase
import com.brivivio.zalratra.punchv2.domain.usecase.RefreshPunchCardUseCase as RefreshPunchCardV2UseCase
import com.brivivio.zalratra.punchv2.domain.usecase.SyncPendingPunchesUseCase as SyncPendingAsyncPunchesUseCase

/**
 * The shared start (testsupport's TestKoin) with the home module as the app registers it, beside
 * the modules of the parts home builds on that the app registers with it (recognition, W-2,
 * launcher shortcuts). The bindings that parts above or beside home give (menu claims, chat count,
 * punch, tasks…) are plain stand-ins here; [claims], [isAsyncPunchEnabled] and [punchResults] let a
 * test set them. One instance a test, so nothing is shared between tests.
 */
class HomeTestKoin {

    /** The menu claims the signed-in user holds. */
    val claims: MutableSet<Claim> = ConcurrentHashMap.newKeySet()

    /** Whether the async (v2) punch is on, and how often pending punches were synced. */
    @Volatile
    var isAsyncPunchEnabled = false
    val pendingPunchSyncs = AtomicInteger()

    /** Punch results the punch flow reports while home is shown. */
    val punchResults = MutableSharedFlow<PunchResult>(extraBufferCapacity = 4)

    fun start(
        server: MockWebServer,
        isSupervisor: Boolean = false,
        registerMore: Injector.() -> Unit = {},
    ): Injector = TestKoin.start(server, TestKoin.signedInSession(isSupervisor)) {
        connectToInternet()
        modules(otherPartsBindings)
        registerRecognitionAndRewardsModule(InstanceScope.ActiveSession)
        registerW2KoinModule(InstanceScope.UserSession)
        registerShortcutsModule()
        registerHomeModule(InstanceScope.UserSession)
        registerMore()
    }

    /** The device's network (Robolectric's default one) reaches the internet, as a phone's would. */
    private fun connectToInternet() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private val otherPartsBindings = module {
        single<CurrentCompanyCodeProvider> {
            object : CurrentCompanyCodeProvider {
                override suspend fun getCompanyCode(): String = TestKoin.COMPANY_CODE
                override suspend fun requireCompanyCode(): String = TestKoin.COMPANY_CODE
                override val companyCodeFlow: Flow<String?> = flowOf(TestKoin.COMPANY_CODE)
            }
        }
        single<IsMenuItemAvailableUseCase> {
            object : IsMenuItemAvailableUseCase {
                override suspend fun invoke(claim: Claim) = claim in claims
            }
        }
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
    }
}
