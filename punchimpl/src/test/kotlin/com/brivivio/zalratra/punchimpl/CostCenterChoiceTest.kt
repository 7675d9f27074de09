package com.brivivio.zalratra.punchimpl

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersAssignNavArgs
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersAssignViewModel
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersAssignViewModel.UiState
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * An employee picks a cost center for one labor level: the level's values come from the server's
 * labor levels and are listed for the choice.
 */
@RunWith(RobolectricTestRunner::class)
class CostCenterChoiceTest {

    private val server = MockWebServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.start()
        injector = PunchTestKoin.start(server)
    }

    @After
    fun tearDown() {
        PunchTestKoin.stop()
        // Calls the app still retries in the background may keep the server's queue busy.
        runCatching { server.shutdown() }
    }

    @Test
    fun `a labor level lists the values the server gives for it`() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                return if (path.endsWith("/v1/punch/laborLevels")) {
                    MockResponse().setHeader("Content-Type", "application/json")
                        .setBody("""{"data":[{"code":"100","description":"Sales"},{"code":"200","description":"Support"}]}""")
                } else {
                    MockResponse().setResponseCode(404)
                }
            }
        }
        val level = CostCenterLevelItem(id = "2", title = "Department", isEditable = true, costCenterItem = null)
        val viewModel = injector.userSessionScope.get<CostCentersAssignViewModel> {
            parametersOf(SavedStateHandle(mapOf("navArgs" to CostCentersAssignNavArgs(level))))
        }

        var state: UiState = UiState.Loading(level.title)
        val collector = CoroutineScope(Dispatchers.Unconfined)
        collector.launch { viewModel.uiState.collect { state = it } }
        val deadline = System.currentTimeMillis() + 10_000
        while (state !is UiState.Loaded && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        collector.cancel()

        val request = generateSequence { server.takeRequest(100, TimeUnit.MILLISECONDS) }
            .firstOrNull { it.requestUrl!!.encodedPath.endsWith("/v1/punch/laborLevels") }
        assertEquals("2", requireNotNull(request) { "no labor levels request reached the server" }.requestUrl!!.queryParameter("laborLevelId"))
        val loaded = state as UiState.Loaded
        assertEquals(listOf("100", "200"), loaded.listSections.results.items.map { it.item.code })
    }
}
