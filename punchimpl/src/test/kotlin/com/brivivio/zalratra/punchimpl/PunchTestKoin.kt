package com.brivivio.zalratra.punchimpl

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.badgesimpl.di.registerBadgesKoinModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.NavigationOptions
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.ramcosta.composedestinations.spec.Direction
import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchimpl.di.registerPunchModule
import com.brivivio.zalratra.testsupport.TestKoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * The punch part as di/AllKoinModules registers it (user session scope), over the shared base
 * (testsupport's [TestKoin]). The bindings that the in-app review, menu and AI-assistant parts
 * give are plain stand-ins here; the menu grants the claims in [grantedClaims] and the assistant
 * is hidden.
 */
object PunchTestKoin {

    fun start(
        server: MockWebServer,
        grantedClaims: Set<Claim> = setOf(Claim.Punch),
    ): Injector {
        // The punch requests are queued through WorkManager, which the app initializes on start.
        // Its database work runs on a background thread, as on a device: run on the caller's thread,
        // it can deadlock with Room's transaction executor while a test waits for a work's state.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            RuntimeEnvironment.getApplication(),
            Configuration.Builder().setTaskExecutor(Executors.newSingleThreadExecutor()).build(),
        )
        // The device is online: its active network reaches the internet, as the host reports it.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        return TestKoin.start(server) {
            registerBadgesKoinModule(InstanceScope.UserSession)
            registerCorePresentationModule()
            modules(otherPartsBindings(grantedClaims))
            registerPunchModule(InstanceScope.UserSession)
        }
    }

    fun stop() = TestKoin.stop()

    /** The app's navigator as the punch screens use it, keeping where they went. */
    class RecordingNavigator : ScreenNavigator by MockScreenNavigator() {
        val directions = CopyOnWriteArrayList<Direction>()
        var ups = 0

        override fun navigate(direction: Direction, options: NavigationOptions?) {
            directions += direction
        }

        override fun navigateUp() {
            ups++
        }
    }

    private fun otherPartsBindings(grantedClaims: Set<Claim>) = module {
        single<GetAiAssistantStateUseCase> {
            object : GetAiAssistantStateUseCase {
                override fun invoke(): Flow<AiAssistantState> = flowOf(AiAssistantState.Hidden)
            }
        }
        single<IsMenuItemAvailableUseCase> {
            object : IsMenuItemAvailableUseCase {
                override suspend fun invoke(claim: Claim): Boolean = claim in grantedClaims
            }
        }
        single<IsMenuItemAvailableFlowUseCase> {
            object : IsMenuItemAvailableFlowUseCase {
                override fun invoke(claim: Claim): Flow<Boolean> = flowOf(claim in grantedClaims)
            }
        }
        single<RequestInAppReviewUseCase> {
            object : RequestInAppReviewUseCase {
                override suspend fun invoke(origin: InAppReviewOrigin) = Unit
            }
        }
    }
}
