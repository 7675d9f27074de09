/*
 * Runs payroll use cases and one paging view model against MockWebServer, whose dispatcher answers
 * from a map each test fills and records every request it gets. A test registers bodies under
 * "METHOD path-end" keys, takes the use case from the user session scope of the injector
 * PayrollTestKoin.start returns, runs it with runBlocking and checks both the result and the
 * recorded requests. Requests with no matching key get null from the lambda, leaving
 * RecordingDispatcher its own answer. One test instead renders the summary card from preview data
 * with no server. The companion's SUMMARY and CASH_REQUIREMENTS bodies feed the summary and cash
 * tests.
 */
package com.brivivio.zalratra.payrollimpl

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.payrollimpl.domain.model.PayrollCheckType
import com.brivivio.zalratra.payrollimpl.domain.usecase.ApproveBatchesUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetCashRequirementsUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetDeductionTotalsUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetPayrollDetailUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.GetTotalsCheckSummariesUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.StartPayrollSubmissionUseCase
import com.brivivio.zalratra.payrollimpl.domain.usecase.SubmitPayrollUseCase
import com.brivivio.zalratra.payrollimpl.presentation.LoadedContent
import com.brivivio.zalratra.payrollimpl.presentation.PayrollChecksViewModel
import com.brivivio.zalratra.payrollimpl.presentation.model.PaginationUiState
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollDetailUi
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

/**
 * The payroll admin's jobs past the home list, each through the use case its view model calls, as
 * the part's Koin module binds it to the real repository, with MockWebServer as the payroll API;
 * the summary's batches card shows the approved and the left batches.
 */
@RunWith(RobolectricTestRunner::class)
class PayrollAdminTest {

    /**
     * Used only by the summary-card test; TestKoin.show hosts the composable.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    /**
     * Filled before the code under test runs; keys look like "GET payrolls/P1/summary".
     */
    private val responses = mutableMapOf<String, MockResponse>()
    /**
     * Each key is split at its first space into method and path end, and the first entry in
     * insertion order that matches wins. For example "GET payrolls/P1/summary" matches a GET to
     * ".../companies/C1/payrolls/P1/summary" or to any path ending "/payrolls/P1/summary". "GET
     * payrolls/P1/totalsByDeduction" does not match ".../batches/B1/totalsByDeduction", because
     * that path does not end with "/payrolls/P1/totalsByDeduction".
     */
    private val answers = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        // Keyed by method and the path's end, under the company where the path has one.
        responses.entries
            .firstOrNull { (key, _) ->
                val (method, end) = key.split(" ", limit = 2)
                // The "/$end" branch serves paths outside the company, such as
                // "CoreHR/v1/Persons/Search", and the leading slash keeps a key from matching the
                // tail of a longer segment.
                request.method == method && (path.endsWith("/companies/C1/$end") || path.endsWith("/$end"))
            }
            ?.value
    }
    /**
     * A getter, so each read sees the requests recorded so far.
     */
    private val requests get() = answers.requests
    /**
     * The use cases and the view model come from this injector's userSessionScope.
     */
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.dispatcher = answers
        server.start()
        injector = PayrollTestKoin.start(server)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a payroll's summary counts its batches, the approved ones and its employees`() {
        // The batch list is empty, but its total-count header still reports 2.
        respond("GET payrolls/P1/batches", "[]", totalCount = 2)
        respond("GET payrolls/P1/summary", SUMMARY)
        respond("GET payrolls/P1/cashRequirements", CASH_REQUIREMENTS)

        // getOrThrow rethrows a failed Result, so the test fails on the request's own cause.
        val detail = runBlocking { get<GetPayrollDetailUseCase>().getPayrollDetail("P1") }.getOrThrow()

        // Only SUMMARY holds a 3 and a 12, its batchCount and employeeCount.
        assertEquals(3, detail.totalBatches)
        assertEquals(2, detail.approvedBatches)
        assertEquals(12, detail.employeesCount)
        // BigDecimal.equals compares scale too, so the parsed amount must keep two decimals:
        // "5000.0" would not be equal.
        assertEquals(BigDecimal("5000.00"), detail.netEarnings.amount)
    }

    @Test
    fun `a payroll's summary shows how many of its batches are approved and how many are left`() {
        // Renders the loaded content straight from PayrollDetailUi.preview, with no request made
        // and every callback a no-op.
        TestKoin.show { LoadedContent(false, PayrollDetailUi.preview, {}, {}, {}, {}) }

        // The two lines agree with each other: of 3 batches with 2 approved, 3 − 2 = 1 is left.
        composeRule.onNodeWithText("2 of 3 approved").assertIsDisplayed()
        composeRule.onNodeWithText("1 Left approvals").assertIsDisplayed()
    }

    @Test
    fun `approving batches sends their keys to the approve request`() {
        // An empty body is enough for the PUT; only its request body is checked.
        respond("PUT payrolls/P1/batches/approveRequest", "")

        val result = runBlocking { get<ApproveBatchesUseCase>().approveBatches("P1", listOf("B1", "B2")) }

        assertTrue(result.isSuccess)
        val approval = requests.single { it.method == "PUT" }
        // The keys go as a compact JSON array of objects in the order given, so extra whitespace
        // or a changed order fails the match.
        assertEquals("""[{"key":"B1"},{"key":"B2"}]""", approval.body.readUtf8())
    }

    @Test
    fun `the deduction totals of the whole payroll list each deduction code`() {
        respond("GET payrolls/P1/totalsByDeduction", """[{"code": "DEN", "description": "Dental", "amount": 32.40}]""")

        // A null batch id asks for the whole payroll; the batch test below passes "B1".
        val totals = runBlocking { get<GetDeductionTotalsUseCase>().getDeductionTotals("P1", null) }.getOrThrow()

        assertEquals(listOf("DEN"), totals.map { it.code })
        // The JSON 32.40 keeps its scale of 2 as a BigDecimal.
        assertEquals(BigDecimal("32.40"), totals.single().amount.amount)
    }

    @Test
    fun `a deduction's checks name each employee the server's person search returns`() {
        respond(
            "GET payrolls/P1/totalsByDeduction/DEN/employees",
            """[{"employeeId": "E2", "amount": 32.40, "hours": null}]""",
            totalCount = 1,
        )
        // A POST outside the payroll paths, matched through the "/$end" branch.
        responses["POST CoreHR/v1/Persons/Search"] = MockResponse().setBody(
            """[{"employeeId": "E2", "firstName": "Jamie", "lastName": "Rivera", "preferredFirstName": null, "title": "Cook"}]""",
        )

        val checks = runBlocking {
            get<GetTotalsCheckSummariesUseCase>()
                .getPayrollCheckSummaries("P1", "DEN", null, PayrollCheckType.DeductionChecks, Pagination())
        }.getOrThrow()

        // The employee row carries only employeeId E2; the names come from the search answer for
        // the same id.
        assertEquals(listOf("Jamie Rivera"), checks.checks.map { "${it.firstName} ${it.lastName}" })
        // The count comes from the employees request's X-Pcty-Total-Count header, not from the
        // list's length.
        assertEquals(1, checks.pagination.totalCount)
    }

    @Test
    fun `pulling to refresh while the next page of checks loads asks for each page once`() {
        // Each page takes a second, so the refresh starts while the next page is still loading.
        responses["GET payrolls/P1/totalsByDeduction/DEN/employees"] = MockResponse()
            .setBody("""[{"employeeId": "E2", "amount": 32.40, "hours": null}]""")
            .setHeader("X-Pcty-Total-Count", 30)
            .setBodyDelay(1, TimeUnit.SECONDS)
        responses["POST CoreHR/v1/Persons/Search"] = MockResponse().setBody(
            """[{"employeeId": "E2", "firstName": "Jamie", "lastName": "Rivera", "preferredFirstName": null, "title": "Cook"}]""",
        )
        // The view model reads its payroll, deduction code, title and check type from the
        // SavedStateHandle it is built with.
        val viewModel = injector.userSessionScope.get<PayrollChecksViewModel> {
            parametersOf(
                SavedStateHandle(
                    mapOf("payrollId" to "P1", "code" to "DEN", "screenTitle" to "Dental", "type" to PayrollCheckType.DeductionChecks),
                ),
            )
        }
        // The first page, at Offset 0, must have loaded before more items are asked for.
        viewModel.uiState.awaitValue { it is PayrollChecksViewModel.UiState.Loaded }

        viewModel.onLoadMoreItems()
        // Two recorded GETs mean the second page is in flight, held by its one-second body delay
        // when the refresh starts.
        awaitUntil("the next page was never asked for") {
            answers.requestsTo("GET", "/totalsByDeduction/DEN/employees").size == 2
        }
        viewModel.onPullToRefresh()
        // Waits until both the refresh and the page load have settled: loaded, not refreshing, and
        // pagination not loading.
        viewModel.uiState.awaitValue {
            it is PayrollChecksViewModel.UiState.Loaded && !it.isRefreshing && it.paginationUiState != PaginationUiState.Loading
        }

        // The Offset query parameter of each employees request, in the order the server got them.
        val pages = answers.requestsTo("GET", "/totalsByDeduction/DEN/employees").map { it.requestUrl!!.queryParameter("Offset") }
        // With 30 items in pages of 25, the first load asks for 0 and load-more for 25, and the
        // refresh starts again at 0. A repeated 25 or a fourth request fails the test.
        assertEquals(listOf("0", "25", "0"), pages)
    }

    @Test
    fun `a batch's deduction totals come from that batch's endpoint`() {
        // The batch's path, which the whole-payroll key could not match.
        respond("GET payrolls/P1/batches/B1/totalsByDeduction", """[{"code": "MED", "description": "Medical", "amount": 78.72}]""")

        val totals = runBlocking { get<GetDeductionTotalsUseCase>().getDeductionTotals("P1", "B1") }.getOrThrow()

        assertEquals(listOf("MED"), totals.map { it.code })
        // "/payrolls/P1/totalsByDeduction" is not a substring of the batch path, so only a
        // whole-payroll request would fail this check.
        assertTrue(requests.none { it.path!!.contains("/payrolls/P1/totalsByDeduction") })
    }

    @Test
    fun `the cash requirements total the payroll, agency and tax liabilities`() {
        respond("GET payrolls/P1/cashRequirements", CASH_REQUIREMENTS)

        val cash = runBlocking { get<GetCashRequirementsUseCase>().getCashRequirements("P1") }.getOrThrow()

        // 7000.00 = payroll 5000.00 + agency 1000.00 + tax 1000.00 from CASH_REQUIREMENTS; the
        // employee 600.00 and employer 400.00 taxes add up to the same 1000.00.
        assertEquals(BigDecimal("7000.00"), cash.totalAmount.amount)
    }

    @Test
    fun `submitting a payroll runs its audits, submits it and waits until the submission succeeds`() {
        // The GET and the POST to payrolls/P1/submissions are separate keys, told apart by method.
        respond("GET payrolls/P1/submissions", "[]")
        respond("POST payrolls/P1/preSubmissionAudits", "")
        respond(
            "GET payrolls/P1/submissionReadiness",
            """{"canBeSubmitted": true, "rules": [{"code": "audit_must_pass", "type": "blocking", "status": "passed"}]}""",
        )
        respond("POST payrolls/P1/submissions", """{"id": "S1"}""")
        // The first read of submission S1 already reports "succeed", so the wait ends at once.
        respond("GET payrolls/P1/submissions/S1", """{"id": "S1", "status": "succeed"}""")

        // Readiness is fetched first, as the submission's audit step, each call in its own
        // runBlocking.
        val readiness = runBlocking { get<StartPayrollSubmissionUseCase>().fetchSubmissionReadiness("P1") }
        val submission = runBlocking { get<SubmitPayrollUseCase>().submitPayroll("P1") }

        assertTrue(readiness.isSuccess)
        assertTrue(submission.isSuccess)
        // The path check also matches ".../submissions/S1", but that request is a GET, so the
        // method filter leaves only the submission POST.
        assertTrue(requests.any { it.method == "POST" && it.path!!.contains("/payrolls/P1/submissions") })
    }

    /**
     * The reified type lets each test resolve a use case from the user session scope by its class
     * alone.
     */
    private inline fun <reified T : Any> get(): T = injector.userSessionScope.get()

    /**
     * The total-count header is set only when a count is given, as the paged endpoints read it.
     */
    private fun respond(key: String, body: String, totalCount: Int? = null) {
        responses[key] = MockResponse().setBody(body).apply {
            totalCount?.let { setHeader("X-Pcty-Total-Count", it) }
        }
    }

    private companion object {
        /**
         * Summary body: 3 batches, 12 employees, net 5000.00.
         */
        val SUMMARY = """
            {"payrollId": "P1", "batchCount": 3, "employeeCount": 12, "hours": 480.00,
             "checkCounts": {"directDeposit": 10, "live": 2},
             "cashAmounts": {"gross": 8000.00, "net": 5000.00, "earnings": 8000.00,
                             "deductions": 1000.00, "taxes": 2000.00}}
        """.trimIndent()
        /**
         * Cash requirements body: three liabilities of 5000.00, 1000.00 and 1000.00, plus a 600.00
         * / 400.00 split of taxes.
         */
        val CASH_REQUIREMENTS = """
            {"bankingSummary": [],
             "payrollLiability": {
               "payroll": {"description": "Payroll", "serviceAmounts": [
                 {"paymentType": "EFT", "amount": 5000.00, "checkCount": 10}]},
               "agency": {"description": "Agency", "serviceAmounts": [
                 {"paymentType": "EFT", "amount": 1000.00, "checkCount": 1}]},
               "tax": {"description": "Taxes", "serviceAmounts": [
                 {"paymentType": "EFT", "amount": 1000.00, "checkCount": 0}]},
               "taxes": {"employee": 600.00, "employer": 400.00}}}
        """.trimIndent()
    }
}
