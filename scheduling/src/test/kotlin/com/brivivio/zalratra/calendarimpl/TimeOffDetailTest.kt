package com.brivivio.zalratra.calendarimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.calendarimpl.presentation.components.infoitem.InfoItem
import com.brivivio.zalratra.calendarimpl.presentation.model.HeaderSectionNavArgs
import com.brivivio.zalratra.calendarimpl.presentation.screen.timeoffdetail.TimeOffDetailNavArgs
import com.brivivio.zalratra.calendarimpl.presentation.screen.timeoffdetail.TimeOffDetailViewModel
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import com.brivivio.zalratra.schedulingimpl.SchedulingTestKoin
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
 * A time-off item opened from the calendar shows its request type and status, and its manage
 * button asks to open time-off management.
 */
@RunWith(RobolectricTestRunner::class)
class TimeOffDetailTest {

    private val server = MockWebServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.start()
        injector = SchedulingTestKoin.start(server)
    }

    @After
    fun tearDown() {
        SchedulingTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a time-off item shows its type and status, and manage opens time-off management`() {
        val navArgs = TimeOffDetailNavArgs(
            headerData = HeaderSectionNavArgs(
                title = "Vacation",
                startDateTime = LocalDateTime(2026, 12, 21, 0, 0),
                endDateTime = LocalDateTime(2026, 12, 23, 0, 0),
                note = "",
            ),
            statusTagType = StatusTagType.Approved,
        )

        val viewModel = injector.userSessionScope.get<TimeOffDetailViewModel> { parametersOf(navArgs) }

        val context = RuntimeEnvironment.getApplication()
        assertEquals("Vacation", viewModel.uiState.headerDataUiState.title.asString(context))
        assertEquals(listOf(InfoItem.TimeOffStatus(StatusTagType.Approved)), viewModel.uiState.infoItems)

        viewModel.onManageTimeOffButtonClick()
        val event = runBlocking { withTimeout(5_000) { viewModel.uiEvent.first() } }
        assertEquals(TimeOffDetailViewModel.UiEvent.NavigateToTimeOffManagement, event)
    }
}
