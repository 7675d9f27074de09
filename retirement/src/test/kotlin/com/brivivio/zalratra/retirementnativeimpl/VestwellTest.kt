/*
 * Drives the retirement part's view models and Compose screens under Robolectric against a
 * scripted mock server, and checks what the user sees along with the HTTP requests and navigation
 * destinations that result. setUp starts the server-backed Koin harness with the part's module in
 * the user-session scope, and tearDown stops Koin and then the server. JUnit builds a new instance
 * of the class for each test, so every test gets a new answers object and request record.
 * View-model tests resolve instances from injector.userSessionScope, start collecting uiEvent,
 * wait on uiState with awaitValue, then act and check the one event emitted. Detail view models
 * are resolved with the id from the list's OpenDetail event, which ties each list to its detail.
 */
package com.brivivio.zalratra.retirementnativeimpl

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.createGraph
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.retirementnative.R
import com.brivivio.zalratra.retirementnativeimpl.di.registerRetirementNativeKoinModule
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.AssetClass
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventSubtype
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.components.OptionsFilterSheetContent
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.RetirementnativeNavGraph
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.VestwellScreen
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.VestwellViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.detail.EventDetailViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history.AccountHistoryScreen
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account.history.AccountHistoryViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.detail.ContributionDetailViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit.ContributionEditViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.edit.ContributionEditViewModel.InputType
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions.history.ContributionHistoryViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.EventDetailScreenDestination
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.detail.InvestmentDetailViewModel
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list.InvestmentsViewModel
import com.brivivio.zalratra.retirementtest.RetirementTestKoin
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingNavigator
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.ramcosta.composedestinations.result.EmptyResultRecipient
import java.math.BigDecimal
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The retirement account's jobs as the part's Koin module joins them: the account overview with
 * its sign-in (or, not enrolled, what the home says instead), account history, its type filter
 * and one event (on a route of its own), contribution history and one contribution, investments,
 * their asset-class filter and one investment, and a change of contribution rates.
 */
@RunWith(RobolectricTestRunner::class)
class VestwellTest {

    /**
     * The empty rule sets no content itself; each screen test supplies its content through
     * TestKoin.show, and the view-model-only tests never use the rule.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * Holds the scripted server answers and records the requests received, which tests read back
     * through awaitRequest and requestsTo. One test raises transactionsTotal before its screen
     * loads.
     */
    private val answers = VestwellServer()
    /**
     * Assigned in setUp. Tests resolve view models from its userSessionScope so they run in the
     * signed-in, enrolled session the harness built.
     */
    private lateinit var injector: Injector
    /**
     * A getter, so each use reads the running test's Robolectric application. Tests use it to
     * resolve string resources, so assertions match the app's own text instead of literals.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The harness registers the core presentation module and hides the AI assistant before
        // this lambda runs, so the part's module is added last, in the user-session scope.
        injector = RetirementTestKoin.start(answers) { registerRetirementNativeKoinModule(InstanceScope.UserSession) }
    }

    /**
     * RetirementTestKoin.stop shuts the server down in a finally block, so the server closes even
     * if stopping Koin throws.
     */
    @After
    fun tearDown() = RetirementTestKoin.stop()

    @Test
    fun `the account shows its balance and contributions and signs in at the provider`() {
        // No load call is made. The view model reaches Loaded through its own work, which
        // awaitValue waits out before the cast.
        val vestwell = injector.userSessionScope.get<VestwellViewModel>()
        // Collection starts before any action so the SignIn event cannot be missed. The collected
        // events are read later with isNotEmpty and single.
        val events = TestKoin.collect(vestwell.uiEvent)
        val loaded = vestwell.uiState.awaitValue { it is VestwellViewModel.UiState.Loaded } as VestwellViewModel.UiState.Loaded
        // The formatted strings are compared whole, so the currency sign, grouping separator and
        // two decimals are all part of the check.
        assertEquals("$10,000.00", loaded.overview.total)
        assertEquals("$900.00", loaded.contributions.preTaxYtd)
        assertEquals("$1,200.00", loaded.contributions.totalYtd)
        // Titles are resource-backed text, so asString(context) resolves each one before the
        // comparison.
        assertEquals(listOf("Vanguard Total Stock Market"), loaded.investmentDistribution.map { it.title.asString(context) })

        // The later single() also proves that the click emits exactly one event, not just at least
        // one.
        vestwell.onSignInClick()
        awaitUntil { events.isNotEmpty() }
        assertEquals(VestwellViewModel.UiEvent.SignIn, events.single())
    }

    @Test
    fun `the home shows the account's sections and opens the contribution edit behind the security area`() {
        // RecordingNavigator wraps a MockScreenNavigator so the test can read back the
        // destinations the screen opened through the ScreenNavigator interface.
        val navigation = RecordingNavigator(ScreenNavigator::class.java, MockScreenNavigator())
        TestKoin.show { VestwellScreen(navigation.navigator, EmptyResultRecipient()) }

        val edit = context.getString(R.string.vestwell_contributions_edit_action)
        // The edit action's text showing up in the semantics tree is the sign that the home has
        // rendered enough to interact with.
        composeRule.waitUntil(AWAIT_MILLIS) { composeRule.onAllNodes(hasText(edit)).fetchSemanticsNodes().isNotEmpty() }
        // Scrolling to the fund row fails if the investments section did not render, so this line
        // also checks that section exists on the home.
        composeRule.onNodeWithText("Vanguard Total Stock Market").performScrollTo()
        // The edit action is scrolled into view before the click because the click needs the node
        // on screen.
        composeRule.onNodeWithText(edit).performScrollTo().performClick()

        // The click does not open ContributionEdit directly. The one recorded destination must be
        // the security-area container that carries ContributionEdit as its redirect argument.
        awaitUntil("the contribution edit never opened") { navigation.opened<Destination>().isNotEmpty() }
        assertEquals(
            DestinationTo.SecurityArea.Container(SecurityRedirectNavArgs(DestinationTo.RetirementNative.Vestwell.ContributionEdit)),
            navigation.opened<Destination>().single(),
        )
    }

    @Test
    fun `an eligible employee not enrolled is told so on the home`() {
        // Stops the harness and server started in setUp. Because start reassigns the harness's
        // server, tearDown's stop later shuts down the second server.
        RetirementTestKoin.stop()
        // The restart keeps the session's status Eligible but sets isEnrolled to false. Its
        // returned injector is not kept, because the screen resolves its dependencies through the
        // running Koin.
        RetirementTestKoin.start(answers, isEnrolled = false) { registerRetirementNativeKoinModule(InstanceScope.UserSession) }
        TestKoin.show { VestwellScreen(MockScreenNavigator(), EmptyResultRecipient()) }

        val title = context.getString(R.string.vestwell_not_enrolled_title)
        // The test passes once the not-enrolled title appears within AWAIT_MILLIS; no other state
        // is asserted.
        composeRule.waitUntil(AWAIT_MILLIS) { composeRule.onAllNodes(hasText(title)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun `the account history lists the account's events and opens one`() {
        val history = injector.userSessionScope.get<AccountHistoryViewModel>()
        val events = TestKoin.collect(history.uiEvent)

        // The predicate waits for a Content state holding exactly two events. Any earlier state
        // with another count is skipped instead of failing the cast.
        val content = history.uiState.awaitValue {
            (it as? AccountHistoryViewModel.UiState.Content)?.events?.size == 2
        } as AccountHistoryViewModel.UiState.Content
        assertEquals(listOf("$250.50", "$12.00"), content.events.map { it.amount })
        assertEquals("VTI", content.events[1].symbol)
        // The first page is requested with limit=20 and offset=0. The next-page test relies on
        // that page size when it expects offset=20.
        assertTrue(answers.awaitRequest("GET", "/retirementAccounts/A1/transactions").path!!.contains("limit=20&offset=0"))

        // Clicking the second event (VTI, $12.00) must emit OpenDetail with an id that a new
        // EventDetailViewModel can load.
        history.onEventClick(content.events[1].id)
        awaitUntil { events.isNotEmpty() }
        val open = events.single() as AccountHistoryViewModel.UiEvent.OpenDetail
        // parametersOf passes the emitted id to the view model's Koin definition, so the detail
        // loads the same event the list opened.
        val detail = injector.userSessionScope.get<EventDetailViewModel> { parametersOf(open.id) }
        val event = detail.uiState.awaitValue { it is EventDetailViewModel.UiState.Loaded } as EventDetailViewModel.UiState.Loaded
        assertEquals("$12.00", event.amount)
        assertEquals(EventType.Income, event.type)
        assertEquals(EventSubtype.IncomeDividend, event.subtype)
        assertEquals("Vanguard Total Stock Market", event.security?.description)
    }

    @Test
    // Tall enough that the sheet shows every type above its Apply button.
    @Config(qualifiers = "h800dp")
    fun `the account history's type filter applies the chosen types`() {
        // Renders the real screen so the filter is exercised through the sheet's clicks, not
        // through view-model calls.
        TestKoin.show { AccountHistoryScreen(MockScreenNavigator()) }
        val sheetTitle = context.getString(R.string.vestwell_account_history_type_filter_sheet_title)
        // Waits for a loaded row before opening the filter, so the label click acts on a screen
        // that has already fetched once.
        composeRule.waitUntil(AWAIT_MILLIS) { composeRule.onAllNodes(hasText("$12.00")).fetchSemanticsNodes().isNotEmpty() }

        composeRule.onNodeWithText(context.getString(R.string.vestwell_account_history_type_filter_label)).performClick()
        composeRule.waitUntil(AWAIT_MILLIS) { composeRule.onAllNodes(hasText(sheetTitle)).fetchSemanticsNodes().isNotEmpty() }
        // Income and then Withdrawal are toggled on before Apply. The request checked below must
        // carry exactly these two categories.
        composeRule.onNodeWithText(context.getString(R.string.vestwell_event_type_income)).performClick()
        composeRule.onNodeWithText(context.getString(R.string.vestwell_event_type_withdrawal)).performClick()
        composeRule.onNodeWithText(context.getString(R.string.vestwell_filter_apply)).performClick()

        // The sheet counts as closed once its title leaves the semantics tree.
        composeRule.waitUntil(AWAIT_MILLIS) { composeRule.onAllNodes(hasText(sheetTitle)).fetchSemanticsNodes().isEmpty() }
        // The sheet's toggles sit in a hash map, so the chosen types come in either order.
        val chosen = setOf("category in ('Income','Withdrawal')", "category in ('Withdrawal','Income')")
        // The initial load's request is recorded too, so the check looks for any transactions
        // request whose filter parameter matches one of the two orders.
        awaitUntil("the history was not fetched again with the chosen types") {
            answers.requestsTo("GET", "/retirementAccounts/A1/transactions")
                .any { it.requestUrl!!.queryParameter("filter") in chosen }
        }
    }

    @Test
    fun `a filter sheet handed new selected options applies the toggles made on them`() {
        // Snapshot state, so assigning it below recomposes the sheet with a new selection, the way
        // a parent passing new state would.
        var selected by mutableStateOf(emptyList<String>())
        val applied = mutableListOf<List<String>>()
        // The callback records each applied selection. The selections are compared as sets, so the
        // order inside a selection does not matter.
        TestKoin.show { OptionsFilterSheetContent(listOf("A", "B"), selected, { applied += it }) }
        composeRule.waitUntil(AWAIT_MILLIS) { composeRule.onAllNodes(hasText("B")).fetchSemanticsNodes().isNotEmpty() }

        // A new selection arrives after the sheet has composed with an empty one. The sheet must
        // take up A instead of keeping its earlier, empty toggles.
        selected = listOf("A")
        composeRule.waitForIdle()
        // Toggles B on top of the handed-in A. Apply should then report both, e.g. [A, B] compared
        // as {A, B}, not just [B].
        composeRule.onNodeWithText("B").performClick()
        composeRule.onNodeWithText(context.getString(R.string.vestwell_filter_apply)).performClick()

        composeRule.waitForIdle()
        // Expects exactly one apply call, holding A and B.
        assertEquals(listOf(setOf("A", "B")), applied.map { it.toSet() })
    }

    @Test
    // Tall enough that the list's end shows already while the first page loads.
    @Config(qualifiers = "h800dp")
    fun `the account history asks for the next page when the first one fits on the screen`() {
        // A total of 25 with the 20-item first page leaves 5 unfetched, so a second page exists to
        // be asked for.
        answers.transactionsTotal = 25
        TestKoin.show { AccountHistoryScreen(MockScreenNavigator()) }
        composeRule.waitUntil(AWAIT_MILLIS) { composeRule.onAllNodes(hasText("$12.00")).fetchSemanticsNodes().isNotEmpty() }

        // offset=20 is the second page, which starts right after the first 20 items.
        awaitUntil("the next page was never asked for") {
            answers.requestsTo("GET", "/retirementAccounts/A1/transactions").any { it.path!!.contains("offset=20") }
        }
    }

    @Test
    fun `an event's detail opens on its own route beside the calendar's event detail`() {
        // A bare NavHostController with only a ComposeNavigator lets the graph be built with empty
        // destinations and no real screens.
        val navController = NavHostController(context).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "start") {
                composable("start") {}
                // The root graph nests the calendar's graph, with its event detail, before this part's.
                navigation(startDestination = "event_detail_screen/{navArgs}", route = "calendar") {
                    composable("event_detail_screen/{navArgs}") {}
                }
                navigation(startDestination = EventDetailScreenDestination.route, route = RetirementnativeNavGraph.route) {
                    composable(EventDetailScreenDestination.route, EventDetailScreenDestination.arguments) {}
                }
            }
        }

        // Builds a concrete route for the id E1 through the generated destination's invoke.
        navController.navigate(EventDetailScreenDestination("E1").route)

        // argsFrom decodes the back-stack entry's arguments with the retirement destination's own
        // rules. Getting E1 back shows that the retirement route was the one matched.
        assertEquals("E1", EventDetailScreenDestination.argsFrom(navController.currentBackStackEntry!!.arguments).id)
    }

    @Test
    fun `the contribution history asks for contributions only and opens one`() {
        val history = injector.userSessionScope.get<ContributionHistoryViewModel>()
        val events = TestKoin.collect(history.uiEvent)

        val content = history.uiState.awaitValue {
            (it as? ContributionHistoryViewModel.UiState.Content)?.contributions?.isNotEmpty() == true
        } as ContributionHistoryViewModel.UiState.Content
        // Every filtered request (the list may ask for a further page) asks for contributions only.
        val filters = answers.requestsTo("GET", "/transactions").mapNotNull { it.requestUrl!!.queryParameter("filter") }
        // The isNotEmpty guard keeps the all() check from passing vacuously when no request
        // carried a filter parameter.
        assertTrue(filters.isNotEmpty() && filters.all { it.contains("category in ('Contribution')") })

        history.onContributionClick(content.contributions.first().id)
        awaitUntil { events.isNotEmpty() }
        val open = events.single() as ContributionHistoryViewModel.UiEvent.OpenDetail
        // The detail is built from the id in the emitted OpenDetail, the same way the
        // account-history test builds its event detail.
        val detail = injector.userSessionScope.get<ContributionDetailViewModel> { parametersOf(open.id) }
        val contribution = detail.uiState.awaitValue { it is ContributionDetailViewModel.UiState.Loaded }
            as ContributionDetailViewModel.UiState.Loaded
        assertEquals("$250.50", contribution.amount)
        // The contribution type is checked as a domain enum value, not as display text.
        assertEquals(ContributionType.Employee, contribution.type)
    }

    @Test
    fun `the investments list shows each fund's position, filters by asset class and opens one`() {
        val investments = injector.userSessionScope.get<InvestmentsViewModel>()
        val events = TestKoin.collect(investments.uiEvent)

        // Waits until all three funds are present, so the ordered comparison below does not see a
        // partial list.
        val all = investments.uiState.awaitValue {
            (it as? InvestmentsViewModel.UiState.Content)?.items?.size == 3
        } as InvestmentsViewModel.UiState.Content
        // Pairs each ticker with its formatted position, so order, ticker and amount are all
        // checked in one order-sensitive comparison.
        assertEquals(listOf("VTI" to "$5,000.00", "VXUS" to "$4,000.00", "DGT" to "$1,000.00"), all.items.map { it.ticker to it.position })

        // A fund of an asset class the app does not know falls back to Unknown: it has no class to
        // filter by, and the filter offers the known ones.
        investments.onAssetClassFilterClick()
        // The filter opens as a SheetState inside Content, not as a navigation event, so the test
        // waits for that sheet and unwraps it.
        val sheet = (investments.uiState.awaitValue {
            (it as? InvestmentsViewModel.UiState.Content)?.sheetState is InvestmentsViewModel.SheetState.AssetClassFilter
        } as InvestmentsViewModel.UiState.Content).sheetState as InvestmentsViewModel.SheetState.AssetClassFilter
        // Three funds yield two offered classes, and the comparison is order-sensitive:
        // InternationalEquity first, then USEquity.
        assertEquals(listOf(AssetClass.InternationalEquity, AssetClass.USEquity), sheet.availableAssetClasses)
        // Hands the sheet's result back directly, skipping the sheet's UI. The list should narrow
        // to the funds of that class, three items down to one.
        investments.onAssetClassFilterResult(listOf(AssetClass.InternationalEquity))
        val filtered = investments.uiState.awaitValue {
            (it as? InvestmentsViewModel.UiState.Content)?.items?.size == 1
        } as InvestmentsViewModel.UiState.Content
        assertEquals(listOf("VXUS"), filtered.items.map { it.ticker })

        investments.onInvestmentClick(filtered.items.single().id)
        awaitUntil { events.isNotEmpty() }
        val open = events.single() as InvestmentsViewModel.UiEvent.OpenDetail
        // The filtered fund's id opens a detail whose name and asset class must agree with the
        // filter that selected it.
        val detail = injector.userSessionScope.get<InvestmentDetailViewModel> { parametersOf(open.id) }
        val investment = detail.uiState.awaitValue { it is InvestmentDetailViewModel.UiState.Loaded }
            as InvestmentDetailViewModel.UiState.Loaded
        assertEquals("Vanguard Total International", investment.tickerName)
        assertEquals(AssetClass.InternationalEquity, investment.assetClass)
    }

    @Test
    fun `a change of contribution rates is sent with each election's amount type`() {
        val edit = injector.userSessionScope.get<ContributionEditViewModel>()
        val events = TestKoin.collect(edit.uiEvent)
        // The view model loads the current elections on its own. Loaded holds one optional
        // election per contribution kind.
        val loaded = edit.uiState.awaitValue { it is ContributionEditViewModel.UiState.Loaded }
            as ContributionEditViewModel.UiState.Loaded
        // Each election pairs an InputType with a BigDecimal, so 5 percent and an amount of 100
        // are told apart by type, not by the number.
        assertEquals(InputType.Percentage to BigDecimal(5), loaded.preTax!!.type to loaded.preTax!!.value)
        assertEquals(InputType.Amount to BigDecimal(100), loaded.roth!!.type to loaded.roth!!.value)

        // Pre-tax keeps its Percentage type; only its value changes, from 5 to 6.
        edit.onPretaxValueChange(BigDecimal(6))
        // Roth switches from Amount to Percentage before its value is set, so the 2 that follows
        // is sent as a percentage.
        edit.onRothTypeChange(InputType.Percentage)
        edit.onRothValueChange(BigDecimal(2))
        // Submitting sends a PUT to /deferralElections. SubmitSuccess must then be the only event
        // emitted.
        edit.onSubmitButtonClick()

        awaitUntil { events.isNotEmpty() }
        assertEquals(ContributionEditViewModel.UiEvent.SubmitSuccess, events.single())
        // The recorded PUT body is parsed as JSON, so fields are checked without depending on key
        // order or whitespace.
        val body = Json.parseToJsonElement(answers.awaitRequest("PUT", "/deferralElections").body.readUtf8()).jsonObject
        // The amount is compared as text, so 6 must be sent as 6, not as 6.0 or 6.00.
        assertEquals("6" to "Percentage", body.election("preTax"))
        assertEquals("2" to "Percentage", body.election("roth"))
        // The plan allows no after-tax contributions, so none is sent.
        assertTrue(body["afterTax"] == null || body["afterTax"] == JsonNull)
    }

    /**
     * Reads one election object as an (amount, type) pair of strings. getValue throws if the key
     * or either field is missing, which fails the test.
     */
    private fun JsonObject.election(key: String) = getValue(key).jsonObject.let {
        it.getValue("amount").jsonPrimitive.content to it.getValue("type").jsonPrimitive.content
    }
}
