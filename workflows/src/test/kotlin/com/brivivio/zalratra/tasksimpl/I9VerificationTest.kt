package com.brivivio.zalratra.tasksimpl

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.tasksimpl.presentation.screens.TasksI9VerificationWebContentViewModel
import com.brivivio.zalratra.workflows.WorkflowsTestKoin
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher

/**
 * Completing an I-9 verification task: the task's web content is asked for as the web platform's
 * signed-in I-9 link, pointing at the task's flow.
 */
@RunWith(RobolectricTestRunner::class)
class I9VerificationTest {

    private val server = MockWebServer()
    private val requests = RecordingDispatcher()

    @Before
    fun setUp() {
        server.dispatcher = requests
        server.start()
        WorkflowsTestKoin.start(server)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the verification opens the signed-in link to the task's flow`() {
        WorkflowsTestKoin.activeInjector.koinApp.koin.get<TasksI9VerificationWebContentViewModel> {
            parametersOf(SavedStateHandle(mapOf("flowId" to "F1")))
        }
        // The link is asked for from the view model's scope, which runs on the main looper.
        val url = requests.awaitRequest("GET", "/v1/common/saml/webplatformI9Verification").requestUrl!!
        assertTrue(url.toString(), url.queryParameter("fullUrl")!!.endsWith("F1"))
    }
}
