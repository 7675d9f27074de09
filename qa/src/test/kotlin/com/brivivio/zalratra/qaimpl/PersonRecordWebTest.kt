/*
 * Runs the QA person-record web view model against a MockWebServer that answers any SAML path with
 * a fixed URL, token and relay state. Koin is started inside the test, and the view model is taken
 * from the user session scope. The view model then loads the page on its own, and the test checks
 * the SAML fields it kept and the record URL it built from the test company and employee.
 */
package com.brivivio.zalratra.qaimpl

import com.brivivio.zalratra.qaimpl.di.registerQaKoinModule
import com.brivivio.zalratra.qaimpl.presentation.personrecord.PersonRecordWebViewModel
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * QA person-record web page: the screen signs in to the web platform through the SAML link the
 * server gives and opens the signed-in user's person record there.
 */
@RunWith(RobolectricTestRunner::class)
class PersonRecordWebTest {

    private val server = MockWebServer()
    /**
     * Paths without v1/common/saml/ get null; the SAML answer is the same for every SAML type.
     */
    private val samlServer = RecordingDispatcher { request ->
        json("""{"data":{"url":"https://sso.example/start","saml":"SAML-1","relayState":"RS-1"}}""")
            .takeIf { request.requestUrl!!.encodedPath.contains("v1/common/saml/") }
    }

    @Before
    fun setUp() {
        server.dispatcher = samlServer
        // Koin is left to the test itself, though the teardown stops it in every case.
        server.start()
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the person record opens signed in, on the user's own record`() {
        val injector = TestKoin.start(server) { registerQaKoinModule() }
        val viewModel = injector.userSessionScope.get<PersonRecordWebViewModel>()

        // Nothing is triggered: getting the view model is enough for it to request and build the
        // page.
        awaitUntil("the page never loaded") { viewModel.uiState.value.webContentData != null }

        // Checks which SAML type was asked for: webplatformI9Verification.
        samlServer.awaitRequest("GET", "v1/common/saml/webplatformI9Verification")
        val page = viewModel.uiState.value.webContentData!!
        assertEquals("SAML-1", page.saml)
        assertEquals("RS-1", page.relayState)
        // endsWith leaves the host free, so only the path and viewed-company query are pinned,
        // both built from the test company code and employee id.
        assertTrue(
            page.url,
            page.url.endsWith(
                "/corehr/person-record/mobile/record/companyId/${TestKoin.COMPANY_CODE}" +
                    "/assignmentId/${TestKoin.EMPLOYEE_ID}/tab/summary?__viewedCompanyId=${TestKoin.COMPANY_CODE}",
            ),
        )
    }
}
