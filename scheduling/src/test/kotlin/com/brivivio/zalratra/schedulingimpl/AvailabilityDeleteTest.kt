package com.brivivio.zalratra.schedulingimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.schedulingimpl.domain.usecase.DeleteAvailabilityUseCase
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Deleting an availability sends the server a DELETE of it under the signed-in employee.
 */
@RunWith(RobolectricTestRunner::class)
class AvailabilityDeleteTest {

    private val server = MockWebServer()
    private val answers = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            request.method == "DELETE" && path.endsWith("/availabilities/A1") -> MockResponse().setResponseCode(204)
            else -> null
        }
    }

    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.dispatcher = answers
        server.start()
        injector = SchedulingTestKoin.start(server)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `deleting an availability deletes it for the signed-in employee`() {
        val result = runBlocking {
            injector.userSessionScope.get<DeleteAvailabilityUseCase>().deleteAvailability("A1")
        }

        assertTrue(result.exceptionOrNull()?.toString(), result.isSuccess)
        val request = answers.awaitRequest("DELETE", "/availabilities/A1")
        assertTrue(
            request.requestUrl!!.encodedPath,
            request.requestUrl!!.encodedPath.endsWith(
                "/v2/companies/${SchedulingTestKoin.COMPANY_CODE}/employees/${SchedulingTestKoin.EMPLOYEE_ID}/availabilities/A1",
            ),
        )
    }
}
