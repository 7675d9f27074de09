/*
 * Drives the supervisor's decision on a correction and the employee's correction requests through
 * the view models and the use case of the time card module that setUp starts, and checks what the
 * one dispatcher records. Each view model is taken from the user session scope with the arguments
 * its destination would pass, then fed the user's input through its public handlers. The
 * dispatcher answers PATCH and POST with an empty success and serves the employees' settings and
 * the own time card by path, so the tests look only at the requests sent. Where a required comment
 * is missing, a test checks the error state first, then asserts that the server received exactly
 * one request once the comment is written.
 */
package com.brivivio.zalratra.timecardmanagementimpl

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.timecardmanagementimpl.TimeCardTestKoin.bodyFields
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.FetchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.EmployeeTimeCardRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.CreateAddEditTimeCorrectionUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.FormViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.TimeType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.ScreenType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction.ConfirmActionViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails.CorrectionDetailsNavArgs.CorrectionDetailCostCenter
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails.CorrectionDetailsViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.correction.ErrorBannerState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.submitcorrection.SubmitCorrectionData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.submitcorrection.SubmitCorrectionViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A supervisor approves or denies an employee's correction request, from its details or the day's
 * quick action: the decision and the comment go to the server as a patch of that correction, and
 * a required comment must be written first.
 * An employee's request to remove a punch goes to the server as a removal correction, and one
 * that adds a punch sends its note and its reason each in its own field.
 */
@RunWith(RobolectricTestRunner::class)
class CorrectionDecisionTest {

    /**
     * The branches are tried in order, so any PATCH or POST gets an empty success whatever its
     * path, and only the other requests reach the path checks. E1 and E2 get different zones so
     * the zone test can tell their punches apart. Any other request gets null.
     */
    private val answers = RecordingDispatcher {
        when {
            it.method == "PATCH" || it.method == "POST" -> MockResponse()
            it.requestUrl!!.encodedPath.endsWith("/time/v2/companies/C1/employees/E1") -> json("""{"policyId": "P1", "ianaTimeZone": "America/New_York"}""")
            it.requestUrl!!.encodedPath.endsWith("/time/v2/companies/C1/employees/E2") -> json("""{"policyId": "P1", "ianaTimeZone": "America/Los_Angeles"}""")
            // The own-time-card path is answered with E1's card, which the last test fetches
            // before it opens the form.
            it.requestUrl!!.encodedPath.endsWith("/nextgen/v2/myTimeCard") -> json(TimeCardTestKoin.timeCardJson("E1", "Sam", "Lee"))
            else -> null
        }
    }
    /**
     * Set in setUp from the started module and used to reach the user session scope in each test.
     */
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        // The module is started with this test's dispatcher, so every request made in the test is
        // answered and recorded by answers.
        injector = TimeCardTestKoin.start(answers)
    }

    /**
     * Stops the module after each test, so the next test starts a fresh one with its own
     * dispatcher.
     */
    @After
    fun tearDown() = TimeCardTestKoin.stop()

    @Test
    fun `approving a correction patches its status and the supervisor's comment`() {
        // With the comment optional, a single approve click is enough to send the patch.
        val viewModel = correctionDetails(isNoteRequired = false)

        viewModel.onSupervisorCommentChange("Checked with the manager")
        viewModel.onApproveClick()

        // The patch targets correction CR1, the correctionId that correctionDetails puts in the
        // saved state.
        val request = answers.awaitRequest("PATCH", "/time/v2/companyAssociations/C1/timeCardCorrections")
        assertEquals(
            listOf("CR1") to mapOf("/status" to "approved", "/supervisorComment" to "Checked with the manager"),
            request.correctionPatch(),
        )
    }

    @Test
    fun `a required comment left empty stops the denial before it reaches the server`() {
        val viewModel = correctionDetails(isNoteRequired = true)

        viewModel.onDenyClick()
        // Runs the work posted to the main looper, so the denial's state change is in uiState
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.uiState.value.showEmptyCommentError)

        // Denied again with the comment, the one denial the server receives carries it.
        viewModel.onSupervisorCommentChange("Not worked")
        viewModel.onDenyClick()
        val request = answers.awaitRequest("PATCH", "/timeCardCorrections")
        // Reading the body consumes the recorded buffer, so it is read only once here.
        assertTrue(request.body.readUtf8().contains("Not worked"))
        // Exactly one PATCH means the first denial, without a comment, sent nothing.
        assertEquals(1, answers.requestsTo("PATCH", "/timeCardCorrections").size)
    }

    @Test
    fun `with payroll locked, a required comment left empty stops the approval before the lock dialog`() {
        // The payroll lock puts a confirmation dialog between the approve click and the request.
        val viewModel = correctionDetails(isNoteRequired = true, isPayrollLocked = true)

        viewModel.onApproveClick()
        // The dialog is confirmed straight after the click, as a user would confirm it.
        viewModel.onPayrollLockedDialogConfirmClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.uiState.value.showEmptyCommentError)

        // Approved again with the comment and confirmed, the one approval the server receives carries it.
        viewModel.onSupervisorCommentChange("Checked with the manager")
        viewModel.onApproveClick()
        viewModel.onPayrollLockedDialogConfirmClick()
        val request = answers.awaitRequest("PATCH", "/timeCardCorrections")
        assertTrue(request.body.readUtf8().contains("Checked with the manager"))
        // Exactly one PATCH means the first approval, with no comment, was stopped even though its
        // dialog was confirmed.
        assertEquals(1, answers.requestsTo("PATCH", "/timeCardCorrections").size)
    }

    @Test
    fun `a correction dates its punch in the zone of its own employee, not of the one before`() {
        // One use case instance serves both employees in turn, so a zone kept from E1 would show
        // up in E2's punch.
        val corrections = injector.userSessionScope.get<CreateAddEditTimeCorrectionUseCase>()
        // The use case suspends, so the test blocks until both corrections have been posted.
        runBlocking {
            listOf("E1", "E2").forEach { employeeId ->
                corrections.createAddTimeCorrection(
                    EmployeeAndCompanyId(employeeId = employeeId, companyId = "C1"), CorrectionType.AddTime,
                    employeeNote = "", requestComment = "Forgot to clock in", punchEventTime = LocalDateTime(2026, 12, 9, 9, 15),
                    costCenterIds = emptyList(), punchType = PunchType.ClockIn, entryId = null, missedPunchId = null,
                    isMyTimeCardView = false,
                )
            }
        }

        // The same local time of 09:15 on 9 December is sent with -05:00 for E1, whose zone is
        // America/New_York, and with -08:00 for E2, in America/Los_Angeles, both on standard time
        // in December. The pairs are listed in the order the POSTs were recorded.
        assertEquals(
            listOf(listOf("E1", "2026-12-09T09:15:00-05:00"), listOf("E2", "2026-12-09T09:15:00-08:00")),
            answers.requestsTo("POST", "/timeCardCorrections").map { it.bodyFields("employeeId", "punchEventTime") },
        )
    }

    @Test
    fun `a correction denied from the day's quick action is patched as denied once its comment is written`() {
        // The saved state holds what the quick action's destination passes: the Deny action on
        // correction CR2, an empty note and a required comment.
        val confirm = injector.userSessionScope.get<ConfirmActionViewModel> {
            parametersOf(
                SavedStateHandle(
                    mapOf(
                        "companyId" to "C1",
                        "correctionId" to "CR2",
                        "note" to "",
                        "quickAction" to EntryQuickAction.ResolveAction.Deny,
                        "noteMaxLength" to 250,
                        "isNoteRequired" to true,
                    ),
                ),
            )
        }
        // The events are gathered from here on, so the finished event can be looked for after the
        // patch.
        val events = TestKoin.collect(confirm.uiEvent)

        confirm.onSubmitButtonClick()
        // The empty comment stops the submit and shows the note-required banner instead.
        assertEquals(ErrorBannerState.NoteRequiredError, confirm.uiState.value.errorBannerState)

        confirm.onCommentChange("Not on the schedule")
        confirm.onSubmitButtonClick()
        assertEquals(
            listOf("CR2") to mapOf("/status" to "denied", "/supervisorComment" to "Not on the schedule"),
            answers.awaitRequest("PATCH", "/timeCardCorrections").correctionPatch(),
        )
        // After the patch the view model reports that the submit has finished.
        awaitUntil { events.any { it is ConfirmActionViewModel.UiEvent.OnSubmitFinished } }
    }

    @Test
    fun `an employee's request to remove a punch is sent as a removal correction with its reason`() {
        // T7 is the time entry the employee asks to remove, and isSuccessfullySaved starts false
        // so the flag in the result shows the save.
        val submit = injector.userSessionScope.get<SubmitCorrectionViewModel> {
            parametersOf(
                SavedStateHandle(
                    mapOf(
                        "navArgs" to SubmitCorrectionData(
                            employeeAndCompanyId = EmployeeAndCompanyId(employeeId = "1001", companyId = "C1"),
                            noteMaxLength = 250,
                            isNoteRequired = true,
                            note = "",
                            isSuccessfullySaved = false,
                            entryId = "T7",
                        ),
                    ),
                ),
            )
        }
        // The events are gathered from here on, so the navigation event after the save can be
        // found.
        val events = TestKoin.collect(submit.uiEvent)
        // Only the subscription to uiState is needed here; its gathered values are not read.
        TestKoin.collect(submit.uiState)

        // The reason is required: without it the field shows an error and nothing is sent.
        submit.onSubmitClick()
        // The error shows on the reason field once the submit without a reason has run.
        awaitUntil { submit.uiState.value.isFieldError }

        submit.onTextChange("Clocked in twice")
        submit.onSubmitClick()
        assertEquals(
            listOf("RemoveTime", "T7", "Clocked in twice"),
            answers.awaitRequest("POST", "/time/v2/companyAssociations/C1/timeCardCorrections")
                .bodyFields("correctionType", "timeEntryId", "requestComment"),
        )
        // Once the POST has been answered, the view model navigates back with its result.
        awaitUntil { events.any { it is SubmitCorrectionViewModel.UiEvent.NavigateBackWithResult } }
        // single() fails the test unless exactly one navigation with a result was sent.
        val result = events.filterIsInstance<SubmitCorrectionViewModel.UiEvent.NavigateBackWithResult>().single()
        assertTrue(result.submitCorrectionData.isSuccessfullySaved)
        // Exactly one POST means the submit without a reason sent nothing.
        assertEquals(1, answers.requestsTo("POST", "/timeCardCorrections").size)
    }

    @Test
    fun `an employee's correction adding a punch sends the note as the employee's note and the reason as the request's comment`() {
        // The employee viewing their own card, whose settings and time card the dispatcher serves.
        val me = EmployeeAndCompanyId(employeeId = "E1", companyId = "C1")
        // The pay period's card is fetched into the repository before the form opens, as the
        // employee's time card screen would have it when the form is opened from a day.
        runBlocking {
            injector.userSessionScope.get<EmployeeTimeCardRepository>()
                .fetchTimeCard(PayPeriodId("P1-1207"), me, FetchType.Initial(forceFetch = true), isMyTimeCardView = true)
        }
        // As the day's Add correction opens the form.
        val correction = ScreenType.TimeEntry.Add(canCreate = false, forceCorrection = true, date = LocalDate(2026, 12, 9))
        // forceCorrection makes the form's save go out as a correction request, so the assertion
        // below looks at the corrections endpoint.
        val form = injector.userSessionScope.get<FormViewModel> {
            parametersOf(FormParameters(PayPeriodId("P1-1207"), correction, me, isMyTimeCardView = true))
        }
        // The changes are made only once the form has loaded, so they apply to the loaded form.
        form.uiState.awaitValue { it is FormViewModel.UiState.Loaded }

        // 09:15 on the form's date of 9 December is the punch time of the correction.
        form.onTimeChange(TimeType.StartTime, LocalTime(9, 15))
        // The note typed on the form is sent as employeeNote.
        form.onNoteChange("Running late")
        // The reason is sent as requestComment.
        form.onCorrectionReasonChange("Bus was late")
        form.onSaveButtonClick()

        assertEquals(
            listOf("AddTime", "Running late", "Bus was late"),
            answers.awaitRequest("POST", "/time/v2/companyAssociations/C1/timeCardCorrections")
                .bodyFields("correctionType", "employeeNote", "requestComment"),
        )
    }

    /**
     * The view model as the correction details destination gets it: its arguments in the saved
     * state handle, everything else from the time card module.
     */
    private fun correctionDetails(isNoteRequired: Boolean, isPayrollLocked: Boolean = false): CorrectionDetailsViewModel {
        // Every key the details destination reads is set; only isNoteRequired and isPayrollLocked
        // vary between tests, and the rest describe correction CR1 of employee E1 in company C1.
        val arguments = SavedStateHandle(
            mapOf(
                "employeeAndCompanyId" to EmployeeAndCompanyId(employeeId = "E1", companyId = "C1"),
                "correctionId" to "CR1",
                "employeeName" to "Jamie Rivera",
                "requestComment" to "Forgot to clock in",
                "correctionType" to CorrectionType.AddTime,
                "punchType" to PunchType.ClockIn,
                "costCenters" to arrayListOf<CorrectionDetailCostCenter>(),
                "canEditCorrection" to true,
                "entryCostCenters" to arrayListOf<CorrectionDetailCostCenter>(),
                "isPayrollLocked" to isPayrollLocked,
                "noteMaxLength" to 250,
                "isNoteRequired" to isNoteRequired,
                "isEmployeeView" to false,
            ),
        )
        // Koin builds the view model from the user session scope and hands it the saved state as
        // its parameter.
        return injector.userSessionScope.get<CorrectionDetailsViewModel> { parametersOf(arguments) }
    }

    /** A correction patch's target corrections, and the values it sets by path. */
    private fun RecordedRequest.correctionPatch(): Pair<List<String>, Map<String, String>> {
        // Reading the body consumes the recorded buffer, so each request can be parsed this way
        // only once.
        val body = Json.parseToJsonElement(this.body.readUtf8()).jsonObject
        // Targets become a list of strings and patches a map from path to value; a repeated path
        // keeps the last value, and a missing key throws. For example, targets ["CR1"] with
        // patches /status=approved and /supervisorComment=Checked with the manager give (["CR1"],
        // {"/status": "approved", "/supervisorComment": "Checked with the manager"}).
        return body.getValue("targets").jsonArray.map { it.jsonPrimitive.content } to body.getValue("patches").jsonArray.associate {
            it.jsonObject.getValue("path").jsonPrimitive.content to it.jsonObject.getValue("value").jsonPrimitive.content
        }
    }
}
