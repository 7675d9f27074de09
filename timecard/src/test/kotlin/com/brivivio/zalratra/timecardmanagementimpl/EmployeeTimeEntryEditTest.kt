package com.brivivio.zalratra.timecardmanagementimpl

import com.brivivio.zalratra.timecardmanagementimpl.TimeCardTestKoin.patchOperations
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntry
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardFormRepository
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Editing a time entry sends the server a JSON Patch of the change (the supervisor's edit from the
 * form is driven in SupervisorTimeCardsTest): in the employee's own time card the repository
 * PATCHes the difference with the employee's note, always sent so that it is stored as shown, and
 * never the supervisor's note.
 */
@RunWith(RobolectricTestRunner::class)
class EmployeeTimeEntryEditTest {

    private val answers = RecordingDispatcher { if (it.method == "PATCH") MockResponse() else null }
    private lateinit var injector: Injector

    private val entry = TimeEntry(
        id = "T1",
        employeeId = "E1",
        relativeEntryTime = LocalDateTime(2026, 12, 8, 9, 0),
        entryType = PunchType.ClockIn,
        supervisorNote = "Late",
        employeeNote = "Bus",
        costCenterIds = emptyList(),
    )

    @Before
    fun setUp() {
        injector = TimeCardTestKoin.start(answers)
    }

    @After
    fun tearDown() = TimeCardTestKoin.stop()

    @Test
    fun `in the employee's own time card the edit patches the unchanged employee note, not the supervisor's`() {
        edit(entry.copy(relativeEntryTime = LocalDateTime(2026, 12, 8, 8, 45)), isMyTimeCardView = true)

        assertEquals(
            setOf(
                Triple("replace", "/relativeEntryTime", "2026-12-08T08:45:00"),
                Triple("replace", "/note", "Bus"),
            ),
            takePatch().patchOperations(),
        )
    }

    private fun edit(updated: TimeEntry, isMyTimeCardView: Boolean): Result<Unit> = runBlocking {
        injector.userSessionScope.get<TimeCardFormRepository>().editTimeEntry(
            companyId = "C1",
            oldEntry = entry,
            updatedEntry = updated,
            isMyTimeCardView = isMyTimeCardView,
        )
    }

    private fun takePatch(): RecordedRequest =
        answers.awaitRequest("PATCH", "/time/v2/companyAssociations/C1/timeEntries/T1")
}
