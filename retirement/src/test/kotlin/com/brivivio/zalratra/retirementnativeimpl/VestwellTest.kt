package com.brivivio.zalratra.retirementnativeimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.retirementnativeimpl.di.registerRetirementNativeKoinModule
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.VestwellViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.detail.EventDetailViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history.AccountHistoryViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.detail.ContributionDetailViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history.ContributionHistoryViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.detail.InvestmentDetailViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list.InvestmentsViewModel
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
import java.util.concurrent.TimeUnit

/**
 * The retirement account's jobs as the part's Koin module joins them: the account overview with
 * its sign-in and plan links, account history and
 * one event, contribution history and one contribution, investments and one investment.
 */
@RunWith(RobolectricTestRunner::class)
class VestwellTest {

    private val server = MockWebServer()
    private lateinit var injector: Injector
    private val screen = CoroutineScope(Dispatchers.Main)
    private val events = mutableListOf<Any>()
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server.start()
        server.dispatcher = VestwellServer()
        injector = RetirementTestKoin.start(server) { registerRetirementNativeKoinModule(InstanceScope.UserSession) }
    }

    @After
    fun tearDown() {
        screen.cancel()
        RetirementTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the account shows its balance and contributions and signs in at the provider`() {
        val vestwell = loadedVestwell()
        val loaded = vestwell.uiState.value as VestwellViewModel.UiState.Loaded
        assertEquals("$10,000.00", loaded.overview.total)
        assertEquals("$900.00", loaded.contributions.preTaxYtd)
        assertEquals("$1,200.00", loaded.contributions.totalYtd)
        assertEquals(listOf("Vanguard Total Stock Market"), loaded.investmentDistribution.map { it.title.asString(context) })

        vestwell.onSignInClick()
        awaitMain { events.isNotEmpty() }
        assertEquals(VestwellViewModel.UiEvent.SignIn, events.single())
    }

    @Test
    fun `a plan link opens at its address`() {
        val vestwell = loadedVestwell()
        val link = (vestwell.uiState.value as VestwellViewModel.UiState.Loaded).links.first()

        vestwell.onExternalLinkClick(link)
        awaitMain { events.isNotEmpty() }
        assertEquals(VestwellViewModel.UiEvent.OpenExternalLink(link.url), events.single())
    }

    @Test
    fun `the account history lists the account's events and opens one`() {
        val history = injector.userSessionScope.get<AccountHistoryViewModel>()
        screen.launch { history.uiState.collect {} }
        screen.launch { history.uiEvent.collect { events += it } }

        awaitMain { (history.uiState.value as? AccountHistoryViewModel.UiState.Content)?.events?.size == 2 }
        val content = history.uiState.value as AccountHistoryViewModel.UiState.Content
        assertEquals(listOf("$250.50", "$12.00"), content.events.map { it.amount })
        assertEquals("VTI", content.events[1].symbol)
        assertTrue(requests().single().path!!.contains("limit=20&offset=0"))

        history.onEventClick(content.events[1].id)
        awaitMain { events.isNotEmpty() }
        val open = events.single() as AccountHistoryViewModel.UiEvent.OpenDetail
        val detail = injector.userSessionScope.get<EventDetailViewModel> { parametersOf(open.id) }
        awaitMain { detail.uiState.value is EventDetailViewModel.UiState.Loaded }
        val event = detail.uiState.value as EventDetailViewModel.UiState.Loaded
        assertEquals("$12.00", event.amount)
        assertEquals(EventType.Income, event.type)
        assertEquals("Vanguard Total Stock Market", event.security?.description)
    }

    @Test
    fun `the contribution history asks for contributions only and opens one`() {
        val history = injector.userSessionScope.get<ContributionHistoryViewModel>()
        screen.launch { history.uiState.collect {} }
        screen.launch { history.uiEvent.collect { events += it } }

        awaitMain { (history.uiState.value as? ContributionHistoryViewModel.UiState.Content)?.contributions?.isNotEmpty() == true }
        val content = history.uiState.value as ContributionHistoryViewModel.UiState.Content
        // Every filtered request (the list may ask for a further page) asks for contributions only.
        val filters = requests().mapNotNull { it.requestUrl!!.queryParameter("filter") }
        assertTrue(filters.isNotEmpty() && filters.all { it.contains("category in ('Contribution')") })

        history.onContributionClick(content.contributions.first().id)
        awaitMain { events.isNotEmpty() }
        val open = events.single() as ContributionHistoryViewModel.UiEvent.OpenDetail
        val detail = injector.userSessionScope.get<ContributionDetailViewModel> { parametersOf(open.id) }
        awaitMain { detail.uiState.value is ContributionDetailViewModel.UiState.Loaded }
        assertEquals("$250.50", (detail.uiState.value as ContributionDetailViewModel.UiState.Loaded).amount)
    }

    @Test
    fun `the investments list shows each fund's position and opens one`() {
        val investments = injector.userSessionScope.get<InvestmentsViewModel>()
        screen.launch { investments.uiState.collect {} }
        screen.launch { investments.uiEvent.collect { events += it } }

        awaitMain { (investments.uiState.value as? InvestmentsViewModel.UiState.Content)?.items?.size == 2 }
        val all = investments.uiState.value as InvestmentsViewModel.UiState.Content
        assertEquals(listOf("VTI" to "$6,000.00", "VXUS" to "$4,000.00"), all.items.map { it.ticker to it.position })

        investments.onInvestmentClick(all.items[1].id)
        awaitMain { events.isNotEmpty() }
        val open = events.single() as InvestmentsViewModel.UiEvent.OpenDetail
        val detail = injector.userSessionScope.get<InvestmentDetailViewModel> { parametersOf(open.id) }
        awaitMain { detail.uiState.value is InvestmentDetailViewModel.UiState.Loaded }
        val investment = detail.uiState.value as InvestmentDetailViewModel.UiState.Loaded
        assertEquals("Vanguard Total International", investment.tickerName)
        assertEquals("VXUS", investment.ticker)
    }

    private fun loadedVestwell(): VestwellViewModel {
        val vestwell = injector.userSessionScope.get<VestwellViewModel>()
        screen.launch { vestwell.uiState.collect {} }
        screen.launch { vestwell.uiEvent.collect { events += it } }
        awaitMain { vestwell.uiState.value is VestwellViewModel.UiState.Loaded }
        return vestwell
    }

    private val recorded = mutableListOf<RecordedRequest>()

    private fun requests(): List<RecordedRequest> {
        while (true) recorded += server.takeRequest(10, TimeUnit.MILLISECONDS) ?: break
        return recorded
    }
}
