package com.brivivio.zalratra.timecardmanagementimpl

import com.brivivio.zalratra.timecardmanagementimpl.TimeCardTestKoin.patchOperations
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.NoteEntryType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.addnote.AddNoteViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AddNoteData
import okhttp3.mockwebserver.MockResponse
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
 * A supervisor adds a note to a time entry of the day: the note goes to the server as a patch of
 * that entry's supervisor note, and an empty note is not sent.
 */
@RunWith(RobolectricTestRunner::class)
class DayNoteTest {

    private val answers = RecordingDispatcher { if (it.method == "PATCH") MockResponse() else null }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = TimeCardTestKoin.start(answers)
    }

    @After
    fun tearDown() = TimeCardTestKoin.stop()

    @Test
    fun `a note added to a time entry patches the entry's supervisor note`() {
        val viewModel = addNote()

        viewModel.onNoteTextChange("Approved overtime")
        viewModel.onSubmitClick()

        val request = answers.awaitRequest("PATCH", "/time/v2/companyAssociations/C1/timeEntries/T1")
        assertEquals(setOf(Triple("replace", "/supervisorNote", "Approved overtime")), request.patchOperations())
    }

    @Test
    fun `a blank note is not sent and asks for text`() {
        val viewModel = addNote()

        viewModel.onNoteTextChange("   ")
        viewModel.onSubmitClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(viewModel.uiState.value.isNoteEmptyError)

        // Submitted again with text, the one patch the server receives carries it.
        viewModel.onNoteTextChange("Approved overtime")
        viewModel.onSubmitClick()
        assertTrue(answers.awaitRequest("PATCH", "/timeEntries/T1").body.readUtf8().contains("Approved overtime"))
        assertEquals(1, answers.requestsTo("PATCH", "/timeEntries/T1").size)
    }

    /**
     * The view model as the add-note destination gets it: its arguments in the saved state handle.
     */
    private fun addNote(): AddNoteViewModel {
        val arguments = SavedStateHandle(
            mapOf(
                "isMyTimeCardView" to false,
                "employeeAndCompanyId" to EmployeeAndCompanyId(employeeId = "E1", companyId = "C1"),
                "data" to AddNoteData(
                    id = "T1",
                    employeeId = "E1",
                    noteText = "",
                    originalNote = "",
                    type = NoteEntryType.Time,
                    isSuccessfullySaved = false,
                    maxLength = 250,
                    isEditing = false,
                ),
                "payPeriodId" to PayPeriodId("PP1"),
            ),
        )
        val viewModel = injector.userSessionScope.get<AddNoteViewModel> { parametersOf(arguments) }
        // The sheet reads the state it shows, as the screen's collector would.
        TestKoin.collect(viewModel.uiState)
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel
    }
}
