package com.brivivio.zalratra.hometest

import com.brivivio.zalratra.accountswitch.CurrentCompanyCodeProvider
import com.brivivio.zalratra.accountswitch.usecases.IsAccountSwitchEnabledUseCase
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.badgesimpl.di.registerBadgesKoinModule
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.costcentersimpl.di.registerCostCentersModule
import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.punchimpl.di.registerPunchModule
import com.brivivio.zalratra.punchv2impl.di.registerPunchV2Module
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.forceupgradeapi.IsInAppUpdateBadgeVisibleUseCase
import com.brivivio.zalratra.homeimpl.di.registerHomeModule
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.notifications.domain.usecase.ReloadNotificationCountUseCase
import com.brivivio.zalratra.recognitionandrewards.di.registerRecognitionAndRewardsModule
import com.brivivio.zalratra.shortcutsimpl.di.registerShortcutsModule
import com.brivivio.zalratra.tasksapi.domain.usecase.GetTasksHomeFilterQueryUseCase
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.w2impl.di.registerW2KoinModule
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.MockWebServer
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import java.util.concurrent.Executors
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The shared start (testsupport's TestKoin) with the home module as the app registers it, beside
 * the modules of the parts home builds on that the app registers with it (punch and async punch
 * with cost centers, recognition, W-2, launcher shortcuts). The bindings that other parts give
 * (menu claims, chat count, account switch, in-app review, tasks…) are plain stand-ins here;
 * [claims] lets a test set the menu's. One instance a test, so nothing is shared between tests.
 */
class HomeTestKoin {

    /** The menu claims the signed-in user holds. */
    val claims: MutableSet<Claim> = ConcurrentHashMap.newKeySet()

    fun start(
        server: MockWebServer,
        isSupervisor: Boolean = false,
        registerMore: Injector.() -> Unit = {},
    ): Injector = TestKoin.start(server, TestKoin.signedInSession(isSupervisor)) {
        connectToInternet()
        // The punch parts queue their punches through WorkManager, which the app initializes on
        // start; its database work runs on a background thread, as on a device.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            RuntimeEnvironment.getApplication(),
            Configuration.Builder().setTaskExecutor(Executors.newSingleThreadExecutor()).build(),
        )
        modules(otherPartsBindings)
        registerCorePresentationModule()
        registerBadgesKoinModule(InstanceScope.UserSession)
        registerCostCentersModule(InstanceScope.UserSession)
        registerPunchModule(InstanceScope.UserSession)
        registerPunchV2Module(InstanceScope.UserSession)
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
        single<RequestInAppReviewUseCase> {
            object : RequestInAppReviewUseCase {
                override suspend fun invoke(origin: InAppReviewOrigin) = Unit
            }
        }
        single<GetTasksHomeFilterQueryUseCase> {
            object : GetTasksHomeFilterQueryUseCase {
                override fun invoke() = "mine"
            }
        }
    }
}
