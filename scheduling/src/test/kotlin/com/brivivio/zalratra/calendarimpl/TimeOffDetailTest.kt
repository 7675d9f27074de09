/*
 * Composes TimeOffDetailScreen with a recording navigator, waits until the approved status tag is
 * on screen, taps the manage button and checks the one destination that was opened. The compose
 * rule creates no content itself; TestKoin.show puts the screen on it after Koin has started.
 * SchedulingTestKoin.start is called for the graph it sets up; its injector is not kept and the
 * server gets no dispatcher.
 */
package com.brivivio.zalratra.calendarimpl

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.calendar.R
import com.brivivio.zalratra.calendarimpl.presentation.model.HeaderSectionNavArgs
import com.brivivio.zalratra.calendarimpl.presentation.screen.timeoffdetail.TimeOffDetailNavArgs
import com.brivivio.zalratra.calendarimpl.presentation.screen.timeoffdetail.TimeOffDetailScreen
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import com.brivivio.zalratra.schedulingimpl.SchedulingTestKoin
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingNavigator
import com.brivivio.zalratra.testsupport.TestKoin
import kotlinx.datetime.LocalDateTime
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * An opened time-off item shows its status, and managing it opens the time-off status list of the
 * portals.
 */
@RunWith(RobolectricTestRunner::class)
class TimeOffDetailTest {

    /**
     * An empty rule brings up no content of its own, so the screen is shown later through
     * TestKoin.show.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    /**
     * Read when the test class is built; the Robolectric runner already provides the application
     * by then.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * navigation.navigator is handed to the screen, and navigation.opened reads back what it was
     * asked to open.
     */
    private val navigation = RecordingNavigator(ScreenNavigator::class.java, MockScreenNavigator())

    @Before
    fun setUp() {
        server.start()
        SchedulingTestKoin.start(server)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a time-off item shows its status, and manage opens time-off management`() {
        // An approved status and an empty note; only the status tag and the manage button are
        // checked.
        val navArgs = TimeOffDetailNavArgs(
            headerData = HeaderSectionNavArgs(
                title = "Vacation",
                startDateTime = LocalDateTime(2026, 12, 21, 0, 0),
                endDateTime = LocalDateTime(2026, 12, 23, 0, 0),
                note = "",
            ),
            statusTagType = StatusTagType.Approved,
        )
        TestKoin.show { TimeOffDetailScreen(navArgs = navArgs, navigator = navigation.navigator) }

        // The approved label comes from the design system's resources, not the calendar's R.
        val approved = context.getString(com.brivivio.zalratra.designsystem.R.string.design_system_status_tag_approved)
        // onAllNodes returns an empty list instead of throwing while the tag is missing, so the
        // poll keeps going until AWAIT_MILLIS runs out.
        composeRule.waitUntil(timeoutMillis = AWAIT_MILLIS) { composeRule.onAllNodes(hasText(approved)).fetchSemanticsNodes().isNotEmpty() }
        composeRule.onNodeWithText(context.getString(R.string.calendar_time_off_manage_time_off_button))
            .performClick()
        // Lets the click and any recomposition settle before the recorded navigation is read.
        composeRule.waitForIdle()

        // List equality means exactly one destination was opened, and nothing before or after it.
        assertEquals(listOf<Destination>(DestinationTo.Portals.TimeOffStatusList), navigation.opened<Destination>())
    }
}
