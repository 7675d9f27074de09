package com.brivivio.zalratra.profiletest

import com.brivivio.zalratra.accountswitchimpl.di.registerAccountSwitchModule
import com.brivivio.zalratra.badgesimpl.di.registerBadgesKoinModule
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.chat.domain.GetUnreadMessageCountUseCase
import com.brivivio.zalratra.costcentersimpl.di.registerCostCentersModule
import com.brivivio.zalratra.forceupgradepresentation.di.registerForceUpgradePresentationModule
import com.brivivio.zalratra.inappreviewimpl.di.registerInAppReviewKoinModule
import com.brivivio.zalratra.obdavia.IsObdaviaOnlyUserUseCase
import com.brivivio.zalratra.obdavia.ObdaviaClearDataUseCase
import com.brivivio.zalratra.punchimpl.di.registerPunchModule
import com.brivivio.zalratra.punchv2impl.di.registerPunchV2Module
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer

/**
 * The shared start (testsupport's TestKoin) with the modules of the parts below profile that its
 * screens use (account switch, badges, in-app update, punch, async punch and cost centers) as the
 * app registers them, and plain stand-ins for the parts above it (chat's count, the AI assistant,
 * spend). The test registers the part's other modules in [registerPart]. The server answers with
 * the test's [Dispatcher] (404 to all by default); each [start] begins with a new one, which
 * [stop] shuts down.
 */
object ProfileTestKoin {

    private lateinit var server: MockWebServer

    fun start(answers: Dispatcher = RecordingDispatcher(), registerPart: Injector.() -> Unit): Injector {
        server = MockWebServer().apply { dispatcher = answers }
        server.start()
        return TestKoin.start(server) {
            modules(otherParts)
            modules(TestKoin.hiddenAiAssistant)
            registerAccountSwitchModule(InstanceScope.UserSession)
            registerBadgesKoinModule(InstanceScope.UserSession)
            registerForceUpgradePresentationModule()
            registerCostCentersModule(InstanceScope.UserSession)
            // The punch parts ask for a review after a punch: profile's in-app review module.
            registerInAppReviewKoinModule()
            registerPunchModule(InstanceScope.UserSession)
            registerPunchV2Module(InstanceScope.UserSession)
            registerPart()
        }
    }

    fun stop() {
        try {
            TestKoin.stop()
        } finally {
            server.shutdown()
        }
    }

    private val otherParts = module {
        single<GetUnreadMessageCountUseCase> {
            object : GetUnreadMessageCountUseCase {
                override fun invoke(): Flow<Int> = flowOf(0)
            }
        }
        single<IsObdaviaOnlyUserUseCase> {
            object : IsObdaviaOnlyUserUseCase {
                override fun isObdaviaOnlyUser(): Flow<Boolean> = flowOf(false)
            }
        }
        single<ObdaviaClearDataUseCase> {
            object : ObdaviaClearDataUseCase {
                override suspend fun invoke(isObdaviaUser: Boolean) = Unit
            }
        }
    }
}
