package com.brivivio.zalratra.tasksimpl

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.tasksimpl.presentation.screens.TasksI9VerificationWebContentViewModel
import com.brivivio.zalratra.workflows.WorkflowsTestKoin
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Completing an I-9 verification task: the task's web content is asked for as the web platform's
 * signed-in I-9 link, pointing at the task's flow.
 */
@RunWith(RobolectricTestRunner::class)
class I9VerificationTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.enqueue(MockResponse().setResponseCode(404))
        server.start()
        WorkflowsTestKoin.start(server)
    }

    @After
    fun tearDown() {
        WorkflowsTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the verification opens the signed-in link to the task's flow`() {
        WorkflowsTestKoin.activeInjector.koinApp.koin.get<TasksI9VerificationWebContentViewModel> {
            parametersOf(SavedStateHandle(mapOf("flowId" to "F1")))
        }
        // The link is asked for from the view model's scope, which runs on the main looper.
        val deadline = System.currentTimeMillis() + 5_000
        while (server.requestCount < 1 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val url = server.takeRequest(5, TimeUnit.SECONDS)!!.requestUrl!!
        assertTrue(url.encodedPath, url.encodedPath.endsWith("/v1/common/saml/webplatformI9Verification"))
        assertTrue(url.toString(), url.queryParameter("fullUrl")!!.endsWith("F1"))
    }
}
