package com.brivivio.zalratra.punchv2impl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchv2impl.data.model.PunchCostCenterValueResponse
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCostCenterLevelsUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * Searching a cost-center level while punching asks the punch service for the level's values
 * matching the typed text; values without a code are not offered.
 */
@RunWith(RobolectricTestRunner::class)
class CostCenterSearchTest {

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
    fun `a level search returns the coded values the punch service finds`() {
        server.enqueue(
            MockResponse().setBody(
                """{"data":[{"code":"WH1","description":"Warehouse"},{"code":"","description":"No code"}]}""",
            ),
        )

        val result = runBlocking { injector.userSessionScope.get<GetCostCenterLevelsUseCase>()("2", "ware") }

        assertEquals(listOf(PunchCostCenterValueResponse(code = "WH1", description = "Warehouse")), result.getOrThrow())
        val request = requireNotNull(server.takeRequest(5, TimeUnit.SECONDS)) { "no request reached the server" }
        assertEquals("2", request.requestUrl!!.queryParameter("laborLevelId"))
        assertEquals("ware", request.requestUrl!!.queryParameter("filterText"))
    }
}
