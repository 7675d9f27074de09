package com.brivivio.zalratra.schedulingimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.schedulingimpl.domain.usecase.DeleteAvailabilityUseCase
import java.util.concurrent.TimeUnit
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
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.start()
        injector = SchedulingTestKoin.start(server)
    }

    @After
    fun tearDown() {
        SchedulingTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `deleting an availability deletes it for the signed-in employee`() {
        server.enqueue(MockResponse().setResponseCode(204))

        val result = runBlocking {
            injector.userSessionScope.get<DeleteAvailabilityUseCase>().deleteAvailability("A1")
        }

        assertTrue(result.exceptionOrNull()?.toString(), result.isSuccess)
        val request = requireNotNull(server.takeRequest(5, TimeUnit.SECONDS))
        assertEquals("DELETE", request.method)
        assertTrue(
            request.requestUrl!!.encodedPath,
            request.requestUrl!!.encodedPath.endsWith(
                "/v2/companies/${SchedulingTestKoin.COMPANY_CODE}/employees/${SchedulingTestKoin.EMPLOYEE_ID}/availabilities/A1",
            ),
        )
    }
}
