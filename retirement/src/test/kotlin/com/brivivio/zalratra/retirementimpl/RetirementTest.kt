/*
 * Runs the retirement view models through the module's Koin registration, with RetirementServer
 * answering every network call. setUp starts Koin with the module in the user session scope and
 * keeps the returned injector, from whose userSessionScope each test resolves its view model;
 * tearDown stops it. Tests collect events before acting, await state shapes, and steer failures
 * and record ids by changing the server's fields between calls. Amounts come back as formatted
 * dollar strings, so the assertions trace the server's numbers into that form.
 */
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
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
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

/**
 * The retirement jobs as the part's Koin module joins them: the home shows the year's totals,
 * plans and deposits and opens the provider; the history lists the year's contributions, and one
 * of them opens its detail.
 */
@RunWith(RobolectricTestRunner::class)
class RetirementTest {

    /**
     * Its mutable fields change what the next request gets, so a test can fail a call and then let
     * it succeed.
     */
    private val answers = RetirementServer()
    private lateinit var injector: Injector
    /**
     * A getter, so the application is read on each use; it resolves text values through asString.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The module is registered in the user session scope, which is where each test resolves
        // its view models.
        injector = RetirementTestKoin.start(answers) { registerRetirementKoinModule(InstanceScope.UserSession) }
    }

    @After
    fun tearDown() = RetirementTestKoin.stop()

    @Test
    fun `the home shows the year's contributions and opens the provider`() {
        val viewModel = injector.userSessionScope.get<RetirementHomeViewModel>()
        val events = TestKoin.collect(viewModel.uiEvent)

        val home = awaitLoaded(viewModel)
        // The profile's total of 1200 and pre-tax deferral of 900 appear formatted with grouping
        // and two decimals.
        assertEquals("$1,200.00", home.yearToDateContributions.total)
        assertEquals("$900.00", home.yearToDateContributions.preTax)
        assertEquals("Acme 401k", home.header.providerName)
        // The single pre-tax plan's type becomes the title, and its contribution rate of 5 becomes
        // 5%.
        assertEquals(listOf("401k traditional" to "5%"), home.retirementPlans.plans.map { it.title to it.value.asString(context) })
        val deposits = home.recentDeposits.contentUiState as RecentDepositsUiState.ContentUiState.Content
        // The one contribution's total of 150.5 is shown as $150.50.
        assertEquals(listOf("$150.50"), deposits.deposits.map { it.amount })
        val year = LocalDate.now().year
        // The profile is requested for the current calendar year taken from the device clock.
        assertTrue(answers.requestsTo("GET", "/payHistory/retirementProfile").any { it.path!!.contains("year=$year") })

        // The cast fails if the provider button is hidden, so this also checks that it is visible.
        val button = home.yearToDateContributions.buttonState as YearToDateContributionsUiState.ProviderButtonState.Visible
        viewModel.onProviderButtonClick(button.deeplink)
        awaitUntil { events.isNotEmpty() }
        // Exactly one event is expected: navigating to the provider's deeplink that the server
        // served.
        assertEquals(RetirementHomeViewModel.UiEvent.NavigateToUrl(RetirementServer.DEEPLINK), events.single())

        // A past year asks the server again for that year.
        viewModel.onApplyFilter(YearFilter.OneYearAgo)
        // Only a request for last year counts; the one for the current year was already sent on
        // load.
        awaitUntil("no contributions request for ${year - 1}") {
            answers.requestsTo("GET", "/payHistory/retirementContributions").any { it.path!!.contains("year=${year - 1}") }
        }
    }

    @Test
    fun `a profile the server fails shows the error page, and retry loads it again`() {
        // Set before the view model is created, so its first profile load fails.
        answers.profileCode = 400
        val viewModel = injector.userSessionScope.get<RetirementHomeViewModel>()
        viewModel.uiState.awaitValue { it == RetirementHomeViewModel.UiState.Error }

        // The server is restored before retrying, so the retry can reach Loaded.
        answers.profileCode = 200
        viewModel.onRetryClick()
        awaitLoaded(viewModel)
    }

    @Test
    fun `the history lists the year's contributions and opens one with its rows and total`() {
        val year = LocalDate.now().year
        val history = injector.userSessionScope.get<ContributionHistoryViewModel> {
            parametersOf(ContributionHistoryViewModel.Parameters(true, year))
        }
        val events = TestKoin.collect(history.uiEvent)

        val content = history.uiState.awaitValue {
            it.contentUiState is ContributionHistoryViewModel.UiState.ContentUiState.Content
        }.contentUiState as ContributionHistoryViewModel.UiState.ContentUiState.Content
        // 7 is the default record id, paired with its amount of 150.5.
        assertEquals(listOf(7L to "$150.50"), content.deposits.map { it.id to it.amount })
        assertTrue(answers.awaitRequest("GET", "/retirementContributions").path!!.contains("year=$year"))

        history.onDepositItemClick(7L)
        awaitUntil { events.isNotEmpty() }
        val open = events.single() as ContributionHistoryViewModel.UiEvent.NavigateToContributionDetail
        val detail = injector.userSessionScope.get<ContributionDetailViewModel> { parametersOf(open.navArgs) }
        // The value is read without waiting, so the detail must build its state from the nav args
        // when it is created.
        val state = detail.uiState.value
        assertEquals("$150.50", state.totalAmount)
        // The rows are 100 pre-tax, 0.5 Roth and 50 match, adding up to the total of 150.50; the
        // match row's title comes from the app's text, not from the server's type.
        assertEquals(
            listOf("401k traditional" to "$100.00", "Roth 401k" to "$0.50", "Employer match" to "$50.00"),
            state.contributions.map { it.title.asString(context) to it.amount },
        )
    }

    @Test
    fun `a retry after a failed refresh shows the history as the server now has it`() {
        val history = injector.userSessionScope.get<ContributionHistoryViewModel> {
            parametersOf(ContributionHistoryViewModel.Parameters(true, LocalDate.now().year))
        }
        history.uiState.awaitValue { it.contentUiState is ContributionHistoryViewModel.UiState.ContentUiState.Content }

        // Only the refresh fails; the first load already succeeded with record 7.
        answers.contributionsCode = 500
        history.onPullToRefresh()
        history.uiState.awaitValue { it.contentUiState == ContributionHistoryViewModel.UiState.ContentUiState.Error }
        answers.contributionsCode = 200
        // A new record id lets the retried list be told apart from the one loaded before the
        // failure.
        answers.recordId = 8
        history.onRetryClick()

        val content = history.uiState.awaitValue {
            it.contentUiState is ContributionHistoryViewModel.UiState.ContentUiState.Content
        }.contentUiState as ContributionHistoryViewModel.UiState.ContentUiState.Content
        assertEquals(listOf(8L), content.deposits.map { it.id })
    }

    /**
     * Recent deposits load apart from the rest of the home, so Loaded alone is not enough to read
     * them.
     */
    private fun awaitLoaded(viewModel: RetirementHomeViewModel): RetirementHomeViewModel.UiState.Loaded {
        return viewModel.uiState.awaitValue { state ->
            state is RetirementHomeViewModel.UiState.Loaded &&
                state.recentDeposits.contentUiState is RecentDepositsUiState.ContentUiState.Content
        } as RetirementHomeViewModel.UiState.Loaded
    }
}
