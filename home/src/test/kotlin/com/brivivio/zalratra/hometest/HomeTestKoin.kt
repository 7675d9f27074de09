package com.brivivio.zalratra.hometest

import com.brivivio.zalratra.accountswitchimpl.di.registerAccountSwitchModule
import com.brivivio.zalratra.aiassistantimpl.di.registerAiAssistantModule
import com.brivivio.zalratra.badgesimpl.di.registerBadgesKoinModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.chatimpl.di.registerChatModule
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.costcentersimpl.di.registerCostCentersModule
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.homeimpl.di.registerHomeModule
import com.brivivio.zalratra.inappreviewimpl.di.registerInAppReviewKoinModule
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.notificationsimpl.di.registerNotificationsModule
import com.brivivio.zalratra.obdavia.ObdaviaClearDataUseCase
import com.brivivio.zalratra.punchimpl.di.registerPunchModule
import com.brivivio.zalratra.punchv2impl.di.registerPunchV2Module
import com.brivivio.zalratra.recognitionandrewards.di.registerRecognitionAndRewardsModule
import com.brivivio.zalratra.shortcutsimpl.di.registerShortcutsModule
import com.brivivio.zalratra.tasksimpl.di.registerTasksModule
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
 * with cost centers, account switch, in-app update and review, notifications, AI assistant, chat,
 * tasks, recognition, W-2, launcher shortcuts). The bindings that the menu and spend parts give
 * are plain stand-ins here; [claims] lets a test set the menu's. One instance a test, so nothing is shared between tests.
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
        registerAccountSwitchModule(InstanceScope.UserSession)
        registerForceUpgradePresentationModule()
        registerInAppReviewKoinModule()
        registerNotificationsModule()
        registerAiAssistantModule(InstanceScope.UserSession)
        registerChatModule(InstanceScope.UserSession)
        registerTasksModule(InstanceScope.UserSession)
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
        single<ObdaviaClearDataUseCase> {
            object : ObdaviaClearDataUseCase {
                override suspend fun invoke(isObdaviaUser: Boolean) = Unit
            }
        }
    }
}
