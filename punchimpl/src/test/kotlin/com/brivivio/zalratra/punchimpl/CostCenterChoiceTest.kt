/*
 * Starts the test container with a labor-levels answer, builds the cost center view model from a
 * saved state holding one level, and waits for its loaded state. It then checks two things: the
 * request the server got, and the codes the view model lists. The view model comes from the user
 * session scope with its saved state passed as a parameter, so the request awaited afterwards is
 * the one the view model makes as it loads.
 */
package com.brivivio.zalratra.punchimpl

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersAssignNavArgs
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersAssignViewModel
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersAssignViewModel.UiState
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchimpl.PunchTestKoin.server
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * An employee picks a cost center for one labor level: the level's values come from the server's
 * labor levels and are listed for the choice.
 */
@RunWith(RobolectricTestRunner::class)
class CostCenterChoiceTest {

    /**
     * Matches on the end of the encoded path only, so the query string carrying laborLevelId never
     * affects the match. Every other path gets null from this function.
     */
    private val answers: (RecordedRequest) -> MockResponse? = { request ->
        if (request.requestUrl!!.encodedPath.endsWith("/v1/punch/laborLevels")) {
            // Two values in response order; the test expects the codes in that same order, 100
            // then 200.
            json("""{"data":[{"code":"100","description":"Sales"},{"code":"200","description":"Support"}]}""")
        } else {
            null
        }
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        // Each test starts a fresh container with this answer function, and tearDown stops it, so
        // nothing carries over between tests.
        injector = PunchTestKoin.start(answer = answers)
    }

    @After
    fun tearDown() = PunchTestKoin.stop()

    @Test
    fun `a labor level lists the values the server gives for it`() {
        // Id "2" is the value expected back as the laborLevelId query parameter.
        val level = CostCenterLevelItem(id = "2", title = "Department", isEditable = true, costCenterItem = null)
        val viewModel = injector.userSessionScope.get<CostCentersAssignViewModel> {
            // The level sits under the "navArgs" key of the saved state handle that the view model
            // receives.
            parametersOf(SavedStateHandle(mapOf("navArgs" to CostCentersAssignNavArgs(level))))
        }

        val loaded = viewModel.uiState.awaitValue { it is UiState.Loaded } as UiState.Loaded

        val request = server.awaitRequest("GET", "/v1/punch/laborLevels")
        // Checks that the level id went from the nav args into the request's query.
        assertEquals("2", request.requestUrl!!.queryParameter("laborLevelId"))
        assertEquals(listOf("100", "200"), loaded.listSections.results.items.map { it.item.code })
    }
}
