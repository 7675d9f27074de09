package com.brivivio.zalratra.costcentersimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.costcentersapi.domain.CostCenterLevelRepository
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterLevel
import com.brivivio.zalratra.punchv2impl.PunchV2TestKoin
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Picking cost centers starts from the company's cost-center levels, which the repository loads
 * once from the server and then answers from its cache.
 */
@RunWith(RobolectricTestRunner::class)
class CostCenterLevelsTest {

    private val server = MockWebServer()
    private val dispatcher = RecordingDispatcher { request ->
        if (request.requestUrl!!.encodedPath.endsWith("/time/v2/companyAssociations/C1/costCenterLevels")) {
            json("""[{"level":1,"description":"Department"},{"level":3,"description":"Job"}]""")
        } else {
            null
        }
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.dispatcher = dispatcher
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
        val repository = injector.userSessionScope.get<CostCenterLevelRepository>()

        val first = runBlocking { repository.getCostCenterLevels("C1") }
        val second = runBlocking { repository.getCostCenterLevels("C1") }

        val expected = listOf(CostCenterLevel(level = 1, description = "Department"), CostCenterLevel(level = 3, description = "Job"))
        assertEquals(expected, first.getOrThrow())
        assertEquals(expected, second.getOrThrow())
        assertEquals(1, dispatcher.requestsTo("GET", "/time/v2/companyAssociations/C1/costCenterLevels").size)
    }
}
