package com.brivivio.zalratra.retirementimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.retirementimpl.di.registerRetirementKoinModule
import com.brivivio.zalratra.retirementimpl.domain.model.YearFilter
import com.brivivio.zalratra.retirementimpl.presentation.components.RecentDepositsUiState
import com.brivivio.zalratra.retirementimpl.presentation.components.YearToDateContributionsUiState
import com.brivivio.zalratra.retirementimpl.presentation.screen.contributiondetail.ContributionDetailViewModel
import com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory.ContributionHistoryViewModel
import com.brivivio.zalratra.retirementimpl.presentation.screen.home.RetirementHomeViewModel
import com.brivivio.zalratra.retirementtest.RetirementTestKoin
import com.brivivio.zalratra.retirementtest.RetirementTestKoin.awaitMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.util.concurrent.TimeUnit

/**
 * The retirement jobs as the part's Koin module joins them: the home shows the year's totals,
 * plans and deposits and opens the provider; the history lists the year's contributions, and one
 * of them opens its detail.
 */
@RunWith(RobolectricTestRunner::class)
class RetirementTest {

    private val server = MockWebServer()
    private lateinit var injector: Injector
    private val screen = CoroutineScope(Dispatchers.Main)
    private val events = mutableListOf<Any>()
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        injector = RetirementTestKoin.start(server) { registerRetirementKoinModule(InstanceScope.UserSession) }
    }

    @After
    fun tearDown() {
        screen.cancel()
        RetirementTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the home shows the year's contributions and opens the provider`() {
        server.dispatcher = RetirementServer()
        val viewModel = injector.userSessionScope.get<RetirementHomeViewModel>()
        screen.launch { viewModel.uiState.collect {} }
        screen.launch { viewModel.uiEvent.collect { events += it } }

        val home = awaitLoaded(viewModel)
        assertEquals("$1,200.00", home.yearToDateContributions.total)
        assertEquals("$900.00", home.yearToDateContributions.preTax)
        assertEquals("Acme 401k", home.header.providerName)
        assertEquals(listOf("401k traditional" to "5%"), home.retirementPlans.plans.map { it.title to it.value.asString(context) })
        val deposits = home.recentDeposits.contentUiState as RecentDepositsUiState.ContentUiState.Content
        assertEquals(listOf("$150.50"), deposits.deposits.map { it.amount })
        val year = LocalDate.now().year
        assertTrue(requests().any { it.path!!.contains("/payHistory/retirementProfile?year=$year") })

        val button = home.yearToDateContributions.buttonState as YearToDateContributionsUiState.ProviderButtonState.Visible
        viewModel.onProviderButtonClick(button.deeplink)
        awaitMain { events.isNotEmpty() }
        assertEquals(RetirementHomeViewModel.UiEvent.NavigateToUrl(RetirementServer.DEEPLINK), events.single())

        // A past year asks the server again for that year.
        viewModel.onApplyFilter(YearFilter.OneYearAgo)
        awaitMain { requests().any { it.path!!.contains("/payHistory/retirementContributions") && it.path!!.contains("year=${year - 1}") } }
        assertTrue(requests().any { it.path!!.contains("/payHistory/retirementContributions") && it.path!!.contains("year=${year - 1}") })
    }

    @Test
    fun `a profile the server fails shows the error page, and retry loads it again`() {
        server.dispatcher = RetirementServer(profileCode = 400)
        val viewModel = injector.userSessionScope.get<RetirementHomeViewModel>()
        screen.launch { viewModel.uiState.collect {} }
        awaitMain { viewModel.uiState.value == RetirementHomeViewModel.UiState.Error }
        assertEquals(RetirementHomeViewModel.UiState.Error, viewModel.uiState.value)

        server.dispatcher = RetirementServer()
        viewModel.onRetryClick()
        awaitLoaded(viewModel)
    }

    @Test
    fun `the history lists the year's contributions and opens one with its rows and total`() {
        server.dispatcher = RetirementServer()
        val year = LocalDate.now().year
        val history = injector.userSessionScope.get<ContributionHistoryViewModel> {
            parametersOf(ContributionHistoryViewModel.Parameters(true, year))
        }
        screen.launch { history.uiEvent.collect { events += it } }

        awaitMain { history.uiState.value.contentUiState is ContributionHistoryViewModel.UiState.ContentUiState.Content }
        val content = history.uiState.value.contentUiState as ContributionHistoryViewModel.UiState.ContentUiState.Content
        assertEquals(listOf(7L to "$150.50"), content.deposits.map { it.id to it.amount })
        val request = requests().single { it.path!!.contains("/retirementContributions") }
        assertTrue(request.path!!.contains("year=$year"))

        history.onDepositItemClick(7L)
        awaitMain { events.isNotEmpty() }
        val open = events.single() as ContributionHistoryViewModel.UiEvent.NavigateToContributionDetail
        val detail = injector.userSessionScope.get<ContributionDetailViewModel> { parametersOf(open.navArgs) }
        val state = detail.uiState.value
        assertEquals("$150.50", state.totalAmount)
        assertEquals(
            listOf("401k traditional" to "$100.00", "Roth 401k" to "$0.50", "Employer match" to "$50.00"),
            state.contributions.map { it.title.asString(context) to it.amount },
        )
    }

    private fun awaitLoaded(viewModel: RetirementHomeViewModel): RetirementHomeViewModel.UiState.Loaded {
        awaitMain {
            val state = viewModel.uiState.value
            state is RetirementHomeViewModel.UiState.Loaded &&
                state.recentDeposits.contentUiState is RecentDepositsUiState.ContentUiState.Content
        }
        return viewModel.uiState.value as RetirementHomeViewModel.UiState.Loaded
    }

    private val recorded = mutableListOf<RecordedRequest>()

    private fun requests(): List<RecordedRequest> {
        while (true) recorded += server.takeRequest(10, TimeUnit.MILLISECONDS) ?: break
        return recorded
    }
}
