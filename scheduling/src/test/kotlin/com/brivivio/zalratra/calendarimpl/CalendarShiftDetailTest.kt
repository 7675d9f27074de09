/*
 * Builds a shift detail view model from hand-made navigation arguments in the Koin user session
 * scope, then checks its header, its info item order and the event a note tap emits. No dispatcher
 * is set on the server and no answer is checked, so the test reads only what the view model
 * derives from the arguments. setUp must run before the view model is fetched, and tearDown stops
 * Koin before the server shuts down.
 */
package com.brivivio.zalratra.calendarimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.calendar.domain.model.Break
import com.brivivio.zalratra.calendarimpl.presentation.components.infoitem.InfoItem
import com.brivivio.zalratra.calendarimpl.presentation.model.HeaderSectionNavArgs
import com.brivivio.zalratra.calendarimpl.presentation.screen.shiftdetail.BreakNavArgs
import com.brivivio.zalratra.calendarimpl.presentation.screen.shiftdetail.ShiftDetailNavArgs
import com.brivivio.zalratra.calendarimpl.presentation.screen.shiftdetail.ShiftDetailViewModel
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.schedulingimpl.SchedulingTestKoin
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.TestKoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.LocalDateTime
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A shift opened from the calendar shows its breaks and then its note, under the shift title when
 * the shift has none; tapping the note opens it.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarShiftDetailTest {

    /**
     * Started in setUp and handed to SchedulingTestKoin.start; it has no dispatcher of its own.
     */
    private val server = MockWebServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.start()
        // Set again before every test; each lookup below goes through its userSessionScope.
        injector = SchedulingTestKoin.start(server)
    }

    @After
    fun tearDown() {
        // Koin is stopped in every test, so the next setUp starts a fresh graph instead of meeting
        // a running one.
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `an untitled shift shows its breaks, then its note, which opens when tapped`() {
        // An empty title and a single meal break are chosen, so both the title fallback and the
        // break-before-note order are exercised.
        val navArgs = ShiftDetailNavArgs(
            headerData = HeaderSectionNavArgs(
                title = "",
                startDateTime = LocalDateTime(2026, 12, 16, 8, 0),
                endDateTime = LocalDateTime(2026, 12, 16, 16, 0),
                note = "Count the till",
            ),
            breaks = listOf(
                BreakNavArgs(LocalDateTime(2026, 12, 16, 12, 0), LocalDateTime(2026, 12, 16, 12, 30), Break.PayType.Meal),
            ),
        )

        // parametersOf hands these arguments to the view model's factory in the session scope.
        val viewModel = injector.userSessionScope.get<ShiftDetailViewModel> { parametersOf(navArgs) }

        val context = RuntimeEnvironment.getApplication()
        // The fallback title is a resource text, so asString needs the Robolectric application
        // context to resolve it.
        assertEquals("Shift", viewModel.uiState.headerUiState.title.asString(context))
        val items = viewModel.uiState.infoItems
        // The casts fix the order: if the break is not at index 0 and the note at index 1, a
        // ClassCastException fails the test.
        assertEquals(InfoItem.BreakInfoItem.Type.Meal, (items[0] as InfoItem.BreakInfoItem).type)
        val note = items[1] as InfoItem.Description
        // The note is kept as a dynamic string and compared by equality, not resolved.
        assertEquals(UiText.DynamicString("Count the till"), note.text)

        viewModel.onInfoItemClick(note)
        // withTimeout makes a missing emission fail after AWAIT_MILLIS instead of blocking the
        // test forever.
        val event = runBlocking { withTimeout(AWAIT_MILLIS) { viewModel.uiEvent.first() } }
        assertEquals(ShiftDetailViewModel.UiEvent.OpenNote("Count the till"), event)
    }
}
