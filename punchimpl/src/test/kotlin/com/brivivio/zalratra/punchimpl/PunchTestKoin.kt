package com.brivivio.zalratra.punchimpl

import com.brivivio.zalratra.badgesimpl.di.registerBadgesKoinModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableFlowUseCase
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchimpl.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punchimpl.data.model.PunchStorageKeys
import com.brivivio.zalratra.punchimpl.di.registerPunchModule
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitStored
import com.brivivio.zalratra.testsupport.connectToInternet
import com.brivivio.zalratra.testsupport.initializeWorkManager
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * The punch part as di/AllKoinModules registers it (user session scope), over the shared base
 * (testsupport's [TestKoin]). The bindings that the in-app review, menu and AI-assistant parts
 * give are plain stand-ins here; the menu grants the claims in [grantedClaims] and the assistant
 * is hidden. The server answers with the test's answer first, then with the punch state of a
 * clocked-out employee ([punchData], [policy]) and an empty labor-level line, and keeps every
 * request in [server]; each [start] begins with a new one, which [stop] shuts down.
 */
object PunchTestKoin {

    private lateinit var webServer: MockWebServer

    /** The test's server's requests. */
    lateinit var server: RecordingDispatcher
        private set

    fun start(
        grantedClaims: Set<Claim> = setOf(Claim.Punch),
        punchData: String = """{"currentPunch":"Clocked Out"}""",
        policy: String = """{"missingGPSCoordinatesTypeEnum":1}""",
        answer: (RecordedRequest) -> MockResponse? = { null },
    ): Injector {
        server = RecordingDispatcher { request ->
            val path = request.requestUrl!!.encodedPath
            answer(request) ?: when {
                path.endsWith("/v3/punch/punch") -> json(
                    """{"data":{"punchData":$punchData,"policy":$policy,"attestationQuestions":null,"attestationConfig":null}}""",
                )
                path.endsWith("/v1/punch/laborLevelDisplayString") -> json("""{"data":{"displayString":""}}""")
                else -> null
            }
        }
        webServer = MockWebServer().apply { dispatcher = server }
        webServer.start()
        // The punch requests are queued through WorkManager, which the app initializes on start.
        initializeWorkManager()
        connectToInternet()
        return TestKoin.start(webServer) {
            registerBadgesKoinModule(InstanceScope.UserSession)
            registerCorePresentationModule()
            modules(TestKoin.hiddenAiAssistant)
            modules(otherPartsBindings(grantedClaims))
            registerPunchModule(InstanceScope.UserSession)
        }
    }

    /**
     * The punch repository once its start has stored the granted claims' fingerprint: until then
     * that start may still clear the punch state a refresh stores.
     */
    fun startedPunchRepository(injector: Injector): PunchRepository {
        val repository = injector.userSessionScope.get<PunchRepository>()
        val storage = injector.userSessionScope.get<Storage<PunchStorageKeys>>()
        awaitStored(storage, PunchStorageKeyFor.StorageFingerprint, "the punch repository's start")
        return repository
    }

    fun stop() {
        try {
            TestKoin.stop()
        } finally {
            // Calls the app still retries in the background may keep the server's queue busy.
            runCatching { webServer.shutdown() }
        }
    }

    private fun otherPartsBindings(grantedClaims: Set<Claim>) = module {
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
