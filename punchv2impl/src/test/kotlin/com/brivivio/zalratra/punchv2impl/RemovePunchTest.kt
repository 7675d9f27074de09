package com.brivivio.zalratra.punchv2impl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchv2impl.domain.usecase.SubmitRemovePunchRequestUseCase
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * Asking to remove a punch from its record sends the time card a removePunch correction for that
 * punch, with the employee's comment.
 */
@RunWith(RobolectricTestRunner::class)
class RemovePunchTest {

    private val server = MockWebServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.start()
        injector = PunchV2TestKoin.start(server)
    }

    @After
    fun tearDown() {
        PunchV2TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a remove request posts a removePunch correction for the punch`() {
        server.enqueue(MockResponse().setResponseCode(200))

        val result = runBlocking {
            injector.userSessionScope.get<SubmitRemovePunchRequestUseCase>()(punchId = 42, comment = "Double punch")
        }

        assertTrue(result.isSuccess)
        val request = requireNotNull(server.takeRequest(5, TimeUnit.SECONDS)) { "no request reached the server" }
        assertEquals("POST", request.method)
        assertTrue(request.requestUrl!!.encodedPath.endsWith("/time/v1/companies/C1/employees/1001/timeCardCorrections"))
        val body = Json.parseToJsonElement(request.body.readUtf8()).jsonObject
        assertEquals("removePunch", body.getValue("correctionType").jsonPrimitive.content)
        assertEquals("42", body.getValue("punchId").jsonPrimitive.content)
        assertEquals("Double punch", body.getValue("requestComment").jsonPrimitive.content)
    }
}
