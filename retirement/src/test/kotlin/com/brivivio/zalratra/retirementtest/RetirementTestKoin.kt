package com.brivivio.zalratra.retirementtest

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.model.RetirementAccountStatusEntity
import com.brivivio.zalratra.coredata.model.RetirementDataEntity
import com.brivivio.zalratra.corepresentation.di.registerCorePresentationModule
import com.brivivio.zalratra.testsupport.TestKoin
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockWebServer

/**
 * The shared harness with the presentation module below the retirement part, for a signed-in
 * employee eligible for a retirement account, enrolled unless [start] is told otherwise;
 * [registerPart] adds the part's own Koin module as di/AllKoinModules does. The AI-assistant part,
 * above this one, is hidden. The server answers with the test's [Dispatcher]; each [start] begins
 * with a new one, which [stop] shuts down.
 */
object RetirementTestKoin {

    const val ACCOUNT_ID = "A1"

    private lateinit var server: MockWebServer

    fun start(answers: Dispatcher, isEnrolled: Boolean = true, registerPart: Injector.() -> Unit): Injector {
        server = MockWebServer().apply { dispatcher = answers }
        server.start()
        return TestKoin.start(server, session(isEnrolled)) {
            registerCorePresentationModule()
            modules(TestKoin.hiddenAiAssistant)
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

    private fun session(isEnrolled: Boolean) = TestKoin.signedInSession().copy(
        retirementData = RetirementDataEntity(
            providerName = "Vestwell",
            accountId = ACCOUNT_ID,
            status = RetirementAccountStatusEntity.Eligible,
            isEnrolled = isEnrolled,
        ),
    )
}
