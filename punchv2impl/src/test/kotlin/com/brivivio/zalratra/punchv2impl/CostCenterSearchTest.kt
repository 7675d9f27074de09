/*
 * Calls the cost-center level search use case with a level id and filter text. It then checks the
 * filtered result and the query parameters the mock server received.
 */
package com.brivivio.zalratra.punchv2impl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchv2impl.data.model.PunchCostCenterValueResponse
import com.brivivio.zalratra.punchv2impl.domain.usecase.GetCostCenterLevelsUseCase
import com.brivivio.zalratra.punchv2impl.PunchV2TestKoin.server
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Searching a cost-center level while punching asks the punch service for the level's values
 * matching the typed text; values without a code are not offered.
 */
@RunWith(RobolectricTestRunner::class)
class CostCenterSearchTest {

    private val answers: (RecordedRequest) -> MockResponse? = { request ->
        if (request.requestUrl!!.encodedPath.endsWith("/v1/punch/laborLevels")) {
            // The second value has no code, so the expected single-item result shows it dropped.
            json("""{"data":[{"code":"WH1","description":"Warehouse"},{"code":"","description":"No code"}]}""")
        } else {
            null
        }
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = PunchV2TestKoin.start(answer = answers)
    }

    @After
    fun tearDown() = PunchV2TestKoin.stop()

    @Test
    fun `a level search returns the coded values the punch service finds`() {
        // The use case is invoked as a function with the level id first and the typed text second,
        // as the query assertions below confirm.
        val result = runBlocking { injector.userSessionScope.get<GetCostCenterLevelsUseCase>()("2", "ware") }

        assertEquals(listOf(PunchCostCenterValueResponse(code = "WH1", description = "Warehouse")), result.getOrThrow())
        val request = server.awaitRequest("GET", "/v1/punch/laborLevels")
        // The two arguments travel as the laborLevelId and filterText query parameters.
        assertEquals("2", request.requestUrl!!.queryParameter("laborLevelId"))
        assertEquals("ware", request.requestUrl!!.queryParameter("filterText"))
    }
}
