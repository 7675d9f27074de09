package com.brivivio.zalratra.costcentersimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.costcentersapi.domain.CostCenterLevelRepository
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterLevel
import com.brivivio.zalratra.punchv2impl.PunchV2TestKoin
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
import java.util.concurrent.TimeUnit

/**
 * Picking cost centers starts from the company's cost-center levels, which the repository loads
 * once from the server and then answers from its cache.
 */
@RunWith(RobolectricTestRunner::class)
class CostCenterLevelsTest {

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
    fun `the company's levels are loaded once and then served from the cache`() {
        server.enqueue(
            MockResponse().setBody("""[{"level":1,"description":"Department"},{"level":3,"description":"Job"}]"""),
        )
        val repository = injector.userSessionScope.get<CostCenterLevelRepository>()

        val first = runBlocking { repository.getCostCenterLevels("C1") }
        val second = runBlocking { repository.getCostCenterLevels("C1") }

        val expected = listOf(CostCenterLevel(level = 1, description = "Department"), CostCenterLevel(level = 3, description = "Job"))
        assertEquals(expected, first.getOrThrow())
        assertEquals(expected, second.getOrThrow())
        val request = requireNotNull(server.takeRequest(5, TimeUnit.SECONDS)) { "no request reached the server" }
        assertTrue(request.requestUrl!!.encodedPath.endsWith("/time/v2/companyAssociations/C1/costCenterLevels"))
        assertEquals(1, server.requestCount)
    }
}
