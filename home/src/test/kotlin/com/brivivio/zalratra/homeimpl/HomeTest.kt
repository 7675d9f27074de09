package com.brivivio.zalratra.homeimpl

import android.os.Looper
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.homeimpl.domain.model.PunchUiState
import com.brivivio.zalratra.homeimpl.domain.model.SocialCarouselUiState
import com.brivivio.zalratra.homeimpl.domain.model.TasksUiState
import com.brivivio.zalratra.homeimpl.domain.model.TimeOffUiState
import com.brivivio.zalratra.homeimpl.domain.model.W2TaxFilingUiState
import com.brivivio.zalratra.homeimpl.presentation.screens.HomeViewModel
import com.brivivio.zalratra.hometest.HomeTestKoin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The home jobs through the view models, use cases and repository that registerHomeModule joins,
 * with [HomeServer] as the home API.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private val server = MockWebServer()
    private val homeServer = HomeServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.dispatcher = homeServer
        server.start()
        injector = HomeTestKoin.start(server)
    }

    @After
    fun tearDown() {
        HomeTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the dashboard shows the server's cards in their order under a personal welcome`() {
        val viewModel = homeViewModel()

        awaitUntil { viewModel.uiState.value.cardItems.isNotEmpty() && !viewModel.uiState.value.isLoading }
        val state = viewModel.uiState.value
        assertEquals(
            listOf(PunchUiState::class, TasksUiState::class, TimeOffUiState::class, SocialCarouselUiState::class, W2TaxFilingUiState::class),
            state.cardItems.map { it::class },
        )
        assertEquals("Welcome, Sam", state.welcomeTitle.asString(RuntimeEnvironment.getApplication()))
        assertEquals(listOf("Pay", "Tasks"), state.homePageChips.map { it.title })
        assertEquals(HomeViewModel.UiState.ScreenState.Loaded, state.screenState)
        assertEquals(1, homeServer.requestsTo("GET", "/v2/companies/C1/home").size)
    }

    private fun homeViewModel() = injector.userSessionScope.get<HomeViewModel>()

    private fun <T> collect(flow: Flow<T>): MutableList<T> {
        val items = mutableListOf<T>()
        CoroutineScope(Dispatchers.Main.immediate).launch { flow.collect { items += it } }
        return items
    }

    /** Runs the main looper, where the view models work, until [done] holds. */
    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }
}
