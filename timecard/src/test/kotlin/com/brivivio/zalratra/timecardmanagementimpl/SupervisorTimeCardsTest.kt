/*
 * Drives the supervisor's team time cards against one dispatcher that picks its answer by request
 * path and method, partly through screens shown by TestKoin.show and partly by taking view models
 * from the user session scope with the arguments their destinations would pass. Navigation is
 * followed by collecting a view model's uiEvent and building the next view model from the event's
 * nav args, as the pay period test does from home to list to pager to form. Tests of a form or a
 * day call loadTimeCard first. The counter failedHomeLoads lets a test make its first home loads
 * fail before HOME is served.
 */
package com.brivivio.zalratra.timecardmanagementimpl

import com.brivivio.zalratra.timecardmanagementimpl.TimeCardTestKoin.bodyFields
import com.brivivio.zalratra.timecardmanagementimpl.TimeCardTestKoin.patchOperations
import android.os.Bundle
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.FetchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodRange
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntry
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.EmployeeTimeCardRepository
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeesTimeCardsViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.TimeType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.ScreenType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.AlertDialogButton
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.AlertDialogUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.SingleDayNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.SingleDayViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ContextMenuOption
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule.ScheduleViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.supervisor.SupervisorFiltersScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.localDateNavType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.SupervisorScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.SupervisorViewModel
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import okhttp3.mockwebserver.MockResponse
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

/**
 * The supervisor's team time-card home: it loads the home data for the chosen employee level and
 * payroll policies, shows the approvals and pay periods, and can be retried after a failure; the
 * filters pick the payroll policies that the next home load asks for. From a pay period, the
 * employees' time cards are listed, one opens and is approved, and its entries are added, edited
 * from the form and deleted on their day, whose schedule shows the employee's shift.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class SupervisorTimeCardsTest {

    /**
     * The empty rule launches no activity of its own; it finds and waits for nodes on the screens
     * that TestKoin.show puts up.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    /** Home loads answered 400 before the home is served. */
    private var failedHomeLoads = 0
    /**
     * The branches are tried in order and the first match answers. A GET to T1 or any path not
     * listed reaches the null branch.
     */
    private val answers = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            path.endsWith("/nextgen/v1/employeeTimeCards") -> json(TIME_CARDS)
            path.endsWith("/nextgen/v4/companies/C1/employees/E2/employeeTimeCard") -> json(TIME_CARD)
            // Only a PUT to the approvals of E2 is answered; a GET to that path falls through to
            // null.
            path.endsWith("/approvals/E2/timeEntries") && request.method == "PUT" -> MockResponse()
            path.endsWith("/time/v2/companyAssociations/C1/timeEntries") && request.method == "POST" -> MockResponse()
            // Any method other than GET is answered here, which covers both the PATCH of the edit
            // test and the DELETE of the day test.
            path.endsWith("/time/v2/companyAssociations/C1/timeEntries/T1") && request.method != "GET" -> MockResponse()
            // One shift of 480 starting at 09:00 on 8 December, which the schedule test reads back
            // as 09:00 and 480 minutes.
            path.endsWith("/scheduling/v2/companies/C1/employees/E2/shifts") ->
                json("""[{"startDateTime": "2026-12-08T09:00:00-05:00", "duration": 480, "breaks": []}]""")
            // This check comes before the failure branch, so only home loads count down
            // failedHomeLoads.
            !path.endsWith("/nextgen/v1/employeeTimeCardHome") -> null
            // The counter is compared before it drops. With failedHomeLoads = 1 the first home
            // load sees 1 > 0 and gets a 400 while the counter drops to 0; the next sees 0 > 0,
            // false, drops to -1 and gets HOME. With the default 0 every home load gets HOME.
            failedHomeLoads-- > 0 -> MockResponse().setResponseCode(400)
            else -> json(HOME)
        }
    }
    /**
     * Set in setUp from the started module.
     */
    private lateinit var injector: Injector
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Starts the time card module with this test's dispatcher, so every request is answered
        // and recorded by answers.
        injector = TimeCardTestKoin.start(answers)
    }

    /**
     * Stops the module after each test, so the next test starts a fresh one.
     */
    @After
    fun tearDown() = TimeCardTestKoin.stop()

    @Test
    fun `the supervisor home shows the approvals and pay periods of the direct reports`() {
        TestKoin.show { SupervisorScreen(navigator = MockScreenNavigator()) }

        // Both the count that picks the plural and the number in the text are 3, the
        // timeCardsNeedApproval of HOME.
        val approvals = context.resources.getQuantityString(R.plurals.tcm_callout_count_of_required_approvals, 3, 3)
        composeRule.waitUntilAtLeastOneExists(hasText(approvals), timeoutMillis = AWAIT_MILLIS)
        // Bi-Weekly is the title of HOME's one group of pay periods.
        composeRule.onNodeWithText(context.getString(R.string.tcm_employee_time_cards_period_title, "Bi-Weekly"))
            .assertExists()

        // Every home load asks for the direct reports, in all payroll policies.
        assertEquals(
            setOf("directReports" to null),
            homeRequests().map { it.requestUrl!!.queryParameter("employeeLevel") to it.requestUrl!!.queryParameter("policyIds") }.toSet(),
        )
    }

    @Test
    fun `a failed home load shows the error page and retrying loads the home`() {
        // A client error is not retried, so the first load fails.
        failedHomeLoads = 1
        // failedHomeLoads is set before the screen shows, so the screen's first home load gets the
        // 400.
        TestKoin.show { SupervisorScreen(navigator = MockScreenNavigator()) }

        // The error screen's action button comes from the shared presentation module's strings.
        val retry = context.getString(com.brivivio.zalratra.corepresentation.R.string.components_error_screen_action)
        composeRule.waitUntilAtLeastOneExists(hasText(retry), timeoutMillis = AWAIT_MILLIS)
        composeRule.onNodeWithText(retry).performClick()

        // The tasks text shows once the home has loaded after the retry.
        composeRule.waitUntilAtLeastOneExists(hasText(context.getString(R.string.tcm_tasks)), timeoutMillis = AWAIT_MILLIS)
        // One failed load and one retried load; the retry is the only home request that got HOME.
        assertEquals(2, homeRequests().size)
    }

    @Test
    fun `a payroll policy applied in the filters is asked for by the next home load`() {
        // The filters load the policy options of the employee level from the home data.
        TestKoin.show { SupervisorFiltersScreen(navigator = MockScreenNavigator()) }

        // The policy options sit below the employee options, so the list is scrolled to them once
        // they have loaded.
        composeRule.waitUntil(timeoutMillis = AWAIT_MILLIS) {
            // performScrollToNode throws while the options have not loaded, and runCatching turns
            // that into false so waitUntil keeps polling until the scroll succeeds or the timeout
            // runs out.
            runCatching {
                composeRule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Hourly staff"))
            }.isSuccess
        }
        // Hourly staff is the policyName of P1 in HOME's policyTypes.
        composeRule.onNodeWithText("Hourly staff").performClick()
        composeRule.onNodeWithText(context.getString(R.string.tcm_filter_button_apply)).performClick()
        composeRule.waitForIdle()

        // The home shown afresh makes a new home load after the filter was applied.
        TestKoin.show { SupervisorScreen(navigator = MockScreenNavigator()) }
        // The compose rule is idled on each poll, so the screen's load can run between checks.
        awaitUntil("no home load with the applied policy") {
            composeRule.waitForIdle()
            homeRequests().any { it.requestUrl!!.queryParameter("policyIds") != null }
        }

        // The first home load that names a policy is taken, since earlier loads may have none.
        val request = homeRequests().first { it.requestUrl!!.queryParameter("policyIds") != null }
        // The applied option's policy id is sent, not its name.
        assertEquals("P1", request.requestUrl!!.queryParameter("policyIds"))
        assertEquals("directReports", request.requestUrl!!.queryParameter("employeeLevel"))
    }

    @Test
    fun `a pay period of the home lists its employees' time cards, and the one picked opens, is approved and gets a time entry`() {
        // The supervisor view model needs no arguments and loads the home itself.
        val supervisor = injector.userSessionScope.get<SupervisorViewModel>()
        // Events are gathered from here on, so the navigation after the click can be read.
        val supervisorEvents = TestKoin.collect(supervisor.uiEvent)
        val home = supervisor.uiState.awaitValue { it.screenState is SupervisorViewModel.UiState.ScreenState.Loaded }
            .screenState as SupervisorViewModel.UiState.ScreenState.Loaded
        // HOME has one group with one pay period, so both single() calls succeed; any other count
        // would fail the test here.
        supervisor.onPayPeriodDetailClick(home.employeeTimeCardHome.groupedPayPeriods.single().payPeriods.single())
        awaitUntil { supervisorEvents.isNotEmpty() }
        // The one event must be the navigation to the pay period's time cards.
        val toTimeCards = supervisorEvents.single() as SupervisorViewModel.UiEvent.Navigate.ToTimeCards

        // The list is built only from the type that the navigation event carries.
        val list = injector.userSessionScope.get<EmployeesTimeCardsViewModel> {
            parametersOf(SavedStateHandle(mapOf("type" to toTimeCards.navArgs.type)))
        }
        val listEvents = TestKoin.collect(list.uiEvent)
        // A pay period with items is awaited, since a period can be present before its cards have
        // loaded.
        val period = list.uiState.awaitValue { state -> state.payPeriods.any { it.data?.items?.isNotEmpty() == true } }
            .payPeriods.first { it.data != null }.data!!
        // The names come in the order of TIME_CARDS' timecards.
        assertEquals(listOf("Jamie Rivera", "Alex Direct"), period.items.map { it.fullName })
        // The list's POST asks for P1-1207, the pay period picked on the home.
        val body = answers.awaitRequest("POST", "/nextgen/v1/employeeTimeCards").body.readUtf8()
        // The body is passed as the message, so a failure shows what was sent.
        assertTrue(body, body.contains("\"payPeriodIds\":[\"P1-1207\"]"))

        // The second card is picked first to check the index and the employees its navigation
        // carries.
        list.onEmployeeTimeCardItemClick(period, period.items[1])
        awaitUntil { listEvents.isNotEmpty() }
        val secondCard = (listEvents.single() as EmployeesTimeCardsViewModel.UiEvent.NavigateToEmployeeCard).navArgs
        // cardIndex 1 is the position of items[1] in the list.
        assertEquals(1, secondCard.selectionInfo?.cardIndex)
        // The navigation carries all the period's employees in list order, not only the picked
        // one.
        assertEquals(listOf("E2", "E3"), secondCard.employeeAndCompanyIds.map { it.employeeId })

        // The first card opens in the pager, and approving it sends the approvals the server offers
        // for its time entries to the approval link it gives.
        list.onEmployeeTimeCardItemClick(period, period.items[0])
        // The second event is the navigation to the first card.
        awaitUntil { listEvents.size == 2 }
        val firstCard = (listEvents.last() as EmployeesTimeCardsViewModel.UiEvent.NavigateToEmployeeCard).navArgs
        // The pager is built from the first card's nav args, so it selects Jamie Rivera's card.
        val pager = injector.userSessionScope.get<EmployeeTimeCardPagerViewModel> { parametersOf(firstCard) }
        // The pager's selected card is awaited until it has loaded.
        val card = pager.uiState.awaitValue { it.pager.selectedTimeCard is EmployeeTimeCardUiState.Loaded }
            .pager.selectedTimeCard as EmployeeTimeCardUiState.Loaded
        assertEquals("Jamie Rivera", card.info.fullName)
        pager.onApproveStatusChangeClick(card)
        val approval = answers.awaitRequest("PUT", "/approvals/E2/timeEntries")
        // T1 is the one time entry of TIME_CARD, and the body approves it.
        assertEquals("""[{"entryId":"T1","approved":true}]""", approval.body.readUtf8())

        // A time entry added to the open card from its form is sent for that employee.
        val form = injector.userSessionScope.get<FormViewModel> {
            // The form is for E2 in the selected pay period, adding an entry on 8 December.
            parametersOf(
                FormParameters(
                    payPeriodId = firstCard.selectionInfo!!.payPeriodId,
                    screenType = ScreenType.TimeEntry.Add(canCreate = true, date = LocalDate(2026, 12, 8)),
                    employeeAndCompanyId = card.employeeAndCompanyId,
                    isMyTimeCardView = false,
                ),
            )
        }
        // Events are gathered from here on, so the event after the save can be awaited.
        val formEvents = TestKoin.collect(form.uiEvent)
        form.uiState.awaitValue { it is FormViewModel.UiState.Loaded }
        // The entry is sent at 09:00 on the form's date, as a local time without an offset.
        form.onTimeChange(TimeType.StartTime, LocalTime(9, 0))
        // In a supervisor's view the note is sent as supervisorNote.
        form.onNoteChange("Forgot to punch")
        form.onSaveButtonClick()
        assertEquals(
            listOf("E2", "2026-12-08T09:00:00", "Forgot to punch"),
            answers.awaitRequest("POST", "/time/v2/companyAssociations/C1/timeEntries")
                .bodyFields("employeeId", "relativeEntryTime", "supervisorNote"),
        )
        // The form sends an event once the save has been answered.
        awaitUntil { formEvents.isNotEmpty() }
    }

    @Test
    fun `a time entry edited in the form is patched with its new time and the supervisor's note`() {
        // The card is loaded before the form, which edits an entry of it.
        loadTimeCard()
        // T1 as TIME_CARD has it, at 09:00 on 8 December, with notes of both kinds.
        val entry = TimeEntry(
            id = "T1",
            employeeId = "E2",
            relativeEntryTime = LocalDateTime(2026, 12, 8, 9, 0),
            entryType = PunchType.ClockIn,
            supervisorNote = "Late",
            employeeNote = "Bus",
            costCenterIds = emptyList(),
        )
        val form = injector.userSessionScope.get<FormViewModel> {
            // The entry is edited from the supervisor's view of E2's card.
            parametersOf(FormParameters(payPeriodId, ScreenType.TimeEntry.Edit(true, true, entry), employee, isMyTimeCardView = false))
        }
        // The change is made only once the form has loaded.
        form.uiState.awaitValue { it is FormViewModel.UiState.Loaded }

        // 08:30 replaces 09:00 on the same day.
        form.onTimeChange(TimeType.StartTime, LocalTime(8, 30))
        form.onSaveButtonClick()

        val patch = answers.awaitRequest("PATCH", "/time/v2/companyAssociations/C1/timeEntries/T1")
        // The patch sends the new time and the unchanged supervisor's note, and nothing of the
        // employee's note.
        assertEquals(
            setOf(Triple("replace", "/relativeEntryTime", "2026-12-08T08:30:00"), Triple("replace", "/supervisorNote", "Late")),
            patch.patchOperations(),
        )
    }

    @Test
    fun `a day shows its schedule, and a time entry deleted there is deleted on the server once confirmed`() {
        // The card is loaded before the day opens, since the day shows its entries.
        loadTimeCard()
        // The range matches the start and end dates of pay period P1-1207 in TIME_CARDS.
        val period = PayPeriodRange(LocalDate(2026, 12, 7), LocalDate(2026, 12, 20))
        val day = injector.userSessionScope.get<SingleDayViewModel> {
            // The day of 8 December in E2's card, from the supervisor's view.
            parametersOf(SingleDayNavArgs(employee, "Jamie Rivera", LocalDate(2026, 12, 8), period, payPeriodId, false))
        }
        // The day is awaited until its state reports T1 through isMainEntry.
        day.uiState.awaitValue { it.isMainEntry("T1") }

        // The day's schedule opens for that day and shows the employee's shift.
        val dayEvents = TestKoin.collect(day.uiEvent)
        // The click sends an event that carries the day and employee the schedule needs.
        day.onViewScheduleButtonClick()
        awaitUntil { dayEvents.isNotEmpty() }
        // The one event must be the request to show that day's schedule.
        val show = dayEvents.single() as SingleDayViewModel.UiEvent.ShowDaySchedule
        // localDateNavType writes the date into a Bundle under "date"; the bytes read back are put
        // in the schedule's saved state as its destination would get them.
        val date = Bundle().apply { localDateNavType.put(this, "date", show.date) }.getByteArray("date")
        // Every other key comes straight from the event.
        val schedule = injector.userSessionScope.get<ScheduleViewModel> {
            parametersOf(
                SavedStateHandle(
                    mapOf(
                        "date" to date,
                        "employeeAndCompanyId" to show.employeeAndCompanyId,
                        "employeeName" to show.employeeName,
                        "isMyTimeCardView" to show.isMyTimeCardView,
                    ),
                ),
            )
        }
        // The schedule is awaited until its shifts have loaded.
        val shifts = (schedule.uiState.awaitValue { it.screenUiState is ScheduleViewModel.ScreenUiState.Loaded }
            .screenUiState as ScheduleViewModel.ScreenUiState.Loaded).shifts
        // The shift answered as 09:00 at -05:00 with a duration of 480 is read as 09:00 local and
        // 480 minutes.
        assertEquals(listOf(LocalDateTime(2026, 12, 8, 9, 0) to 480.minutes), shifts.map { it.startDateTime to it.duration })

        // Choosing delete only opens a confirmation dialog.
        day.onContextMenuOptionClick("T1", ContextMenuOption.Delete)
        val confirmation = day.uiState.awaitValue { it.alertDialog is AlertDialogUiState.Shown }.alertDialog as AlertDialogUiState.Shown
        // Nothing is deleted before the dialog is confirmed.
        assertTrue(answers.requestsTo("DELETE", "/timeEntries/T1").isEmpty())
        // The confirmation is answered with the dialog's own type and the delete button.
        day.onAlertDialogButtonClick(confirmation.type, AlertDialogButton.Delete)

        answers.awaitRequest("DELETE", "/time/v2/companyAssociations/C1/timeEntries/T1")
    }

    private val employee = EmployeeAndCompanyId(employeeId = "E2", companyId = "C1")
    private val payPeriodId = PayPeriodId("P1-1207")

    /** Loads the employee's time card, as the pager that its forms and days are opened from has it. */
    private fun loadTimeCard() = runBlocking {
        // The supervisor's view of E2's card for P1-1207, forced so it is fetched from the server.
        injector.userSessionScope.get<EmployeeTimeCardRepository>()
            .fetchTimeCard(payPeriodId, employee, FetchType.Initial(forceFetch = true), isMyTimeCardView = false)
    }

    /**
     * All home loads recorded so far, in the order they were made.
     */
    private fun homeRequests() = answers.requestsTo("GET", "/nextgen/v1/employeeTimeCardHome")

    private companion object {
        // E2's card with one day, 8 December, holding one worked shift that starts with entry T1
        // at 09:00 and has no end.
        val TIME_CARD = TimeCardTestKoin.timeCardJson(
            "E2",
            "Jamie",
            "Rivera",
            daysWorked = """
                [{
                  "dayOfWeek": "Tuesday", "day": 8, "state": "PendingApproval", "date": "2026-12-08", "showDot": false,
                  "daySummary": {"totals": 8.0, "regular": 8.0, "ot": null, "ot2": null, "unpaidTime": null, "adjustments": null, "supervisorApproved": null, "employeeApproved": null},
                  "corrections": null, "adjustments": null, "payTypeTransactions": null,
                  "workedShifts": [{"canEdit": true, "canDelete": true, "segments": [{
                    "startEntry": {"id": "T1", "type": "clockIn", "relativeEntryTime": "2026-12-08T09:00:00",
                      "supervisorNote": null, "note": null, "costCenterIds": [], "costCentersLabel": null,
                      "canEdit": true, "canDelete": true, "canCreateCorrection": true},
                    "endEntry": null, "startMissedPunch": null, "endMissedPunch": null}]}],
                  "approvals": {"approvalActionState": "Ready", "timeEntries": null, "adjustments": null},
                  "settings": {"canAddAdjustment": true, "canAddPayTypeEntry": true, "canAddTimeEntry": true,
                    "canAddCorrection": true}
                }]
            """.trimIndent(),
        )
        // Two cards of pay period P1-1207, Jamie Rivera's (E2) before Alex Direct's (E3); the list
        // shows them in this order.
        val TIME_CARDS = """
            {
              "payPeriod": {
                "payPeriodId": "P1-1207", "payPeriodIds": ["P1-1207"],
                "startDate": "2026-12-07T00:00:00", "endDate": "2026-12-20T00:00:00", "timeCardsCount": 2,
                "summary": {
                  "totals": 80.0, "regular": 80.0, "ot": null, "ot2": null, "unpaidTime": null,
                  "adjustments": null, "supervisorApproved": null, "employeeApproved": null
                }
              },
              "timecards": [
                {"policyId": "P1", "firstName": "Jamie", "lastName": "Rivera", "imageUrl": null, "jobTitle": "Server",
                 "employeeId": "E2", "companyId": "C1", "correctionsCount": 1, "errorsCount": 0,
                 "approvalStatusCode": "RequiresApproval",
                 "summary": {"totals": 40.0, "regular": 40.0, "ot": null, "ot2": null, "unpaidTime": null,
                   "adjustments": null, "supervisorApproved": null, "employeeApproved": null}},
                {"policyId": "P1", "firstName": "Alex", "lastName": "Direct", "imageUrl": null, "jobTitle": "Cook",
                 "employeeId": "E3", "companyId": "C1", "correctionsCount": 0, "errorsCount": 0,
                 "approvalStatusCode": "RequiresApproval",
                 "summary": {"totals": 40.0, "regular": 40.0, "ot": null, "ot2": null, "unpaidTime": null,
                   "adjustments": null, "supervisorApproved": null, "employeeApproved": null}}
              ],
              "employees": [{"companyId": "C1", "employeeId": "E2"}, {"companyId": "C1", "employeeId": "E3"}]
            }
        """.trimIndent()
        // The home with three approvals needed, one policy P1 named Hourly staff, and one group
        // holding one pay period, P1-1207.
        val HOME = """
            {
              "timeCardsNeedApproval": 3,
              "isPayrollLocked": false,
              "policyTypes": [{"policyId": "P1", "policyName": "Hourly staff"}],
              "corrections": {"count": 2, "timeCardsCount": 4},
              "errors": {"count": 1, "timeCardsCount": 1},
              "groupedPayPeriods": [{
                "title": "Bi-Weekly",
                "periods": [{
                  "payPeriodIds": ["P1-1207"],
                  "policyIds": ["P1"],
                  "startDate": "2026-12-07T00:00:00",
                  "endDate": "2026-12-20T00:00:00",
                  "days": 3,
                  "approvalStatusCode": "RequiresApproval",
                  "hasErrors": false,
                  "hasCorrections": true,
                  "timeCardsCount": 5,
                  "summary": {
                    "totals": 80.0, "regular": 80.0, "ot": null, "ot2": null, "unpaidTime": null,
                    "adjustments": null, "supervisorApproved": null, "employeeApproved": null
                  },
                  "hasApproved": false,
                  "hasRequiresApproval": true
                }]
              }],
              "permissions": {"canEditInPayrollLockout": false, "canView": true}
            }
        """.trimIndent()
    }
}
