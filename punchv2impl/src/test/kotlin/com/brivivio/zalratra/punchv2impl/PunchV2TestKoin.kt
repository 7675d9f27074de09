package com.brivivio.zalratra.punchv2impl

import com.brivivio.zalratra.badgesimpl.di.registerBadgesKoinModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.storage.Storage
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.costcentersimpl.di.registerCostCentersModule
import com.brivivio.zalratra.inappreview.domain.model.InAppReviewOrigin
import com.brivivio.zalratra.inappreview.domain.usecase.RequestInAppReviewUseCase
import com.brivivio.zalratra.menu.domain.Claim
import com.brivivio.zalratra.menu.domain.usecase.IsMenuItemAvailableUseCase
import com.brivivio.zalratra.punchv2impl.data.model.PunchStorageKeyFor
import com.brivivio.zalratra.punchv2impl.data.model.PunchStorageKeys
import com.brivivio.zalratra.punchv2impl.di.registerPunchV2Module
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitStored
import com.brivivio.zalratra.testsupport.connectToInternet
import com.brivivio.zalratra.testsupport.initializeWorkManager
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * The async punch and cost-center parts as di/AllKoinModules registers them (user session scope),
 * over the shared base (testsupport's [TestKoin]). The bindings that the in-app review, menu and
 * AI-assistant parts give are plain stand-ins here; the menu grants the claims in [grantedClaims]
 * and the assistant is hidden. The server answers with the test's answer first, then with the
 * punch state of a clocked-out employee ([punchData], [policy], and the time card's correction
 * settings) and an empty labor-level line, and keeps every request in [server]; each [start]
 * begins with a new one, which [stop] shuts down.
 */
object PunchV2TestKoin {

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
                    """{"data":{"punchData":$punchData,"policy":$policy,"attestationQuestions":null,"attestationConfig":null,""" +
                        """"correctionSettings":{"enabled":true,"timeZone":"UTC","maxPunchNoteLength":250,"maxRequestReasonLength":250,""" +
                        """"maxPunchEventTimeForNonRemoval":null,"minApplyToDateOfExistingPunch":null,""" +
                        """"minPunchEventTimeForPunchCreation":null,"punchNoteRequired":false,"punchTypesAllowed":null,""" +
                        """"disabledStatuses":null,"requestReasonRequired":false,"formatTime":null}}}""",
                )
                path.endsWith("/v1/punch/laborLevelDisplayString") -> json("""{"data":{"displayString":""}}""")
                else -> null
            }
        }
        webServer = MockWebServer().apply { dispatcher = server }
        webServer.start()
        // The punches are queued through WorkManager, which the app initializes on start.
        initializeWorkManager()
        connectToInternet()
        return TestKoin.start(webServer) {
            registerCorePresentationModule()
            registerBadgesKoinModule(InstanceScope.UserSession)
            modules(TestKoin.hiddenAiAssistant)
            modules(otherPartsBindings(grantedClaims))
            registerCostCentersModule(InstanceScope.UserSession)
            registerPunchV2Module(InstanceScope.UserSession)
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
        single<RequestInAppReviewUseCase> {
            object : RequestInAppReviewUseCase {
                override suspend fun invoke(origin: InAppReviewOrigin) = Unit
            }
        }
    }
}
