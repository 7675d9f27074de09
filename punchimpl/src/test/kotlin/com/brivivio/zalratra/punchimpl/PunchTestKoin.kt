package com.brivivio.zalratra.punchimpl

import androidx.work.Configuration
import androidx.work.testing.WorkManagerTestInitHelper
import com.brivivio.zalratra.aiassistant.domain.AiAssistantState
import com.brivivio.zalratra.aiassistant.domain.GetAiAssistantStateUseCase
import com.brivivio.zalratra.badgesimpl.di.registerBadgesKoinModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchimpl.di.registerPunchModule
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.connectToInternet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment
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
        connectToInternet()
        return TestKoin.start(server) {
            registerBadgesKoinModule(InstanceScope.UserSession)
            registerCorePresentationModule()
            modules(otherPartsBindings(grantedClaims))
            registerPunchModule(InstanceScope.UserSession)
        }
    }

    fun stop() = TestKoin.stop()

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
