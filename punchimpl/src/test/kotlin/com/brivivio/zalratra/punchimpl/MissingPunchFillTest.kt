/*
 * Tests the punch correction form for fills and edits. setUp starts the container with answers for
 * missed punches, activities and correction posts, then refreshes the punch state. The submit
 * helper builds the edit view model for the given nav args, sets a time and a comment, submits,
 * and parses the JSON body the server received. The picker test instead shows the form and works
 * the date and time dialog fragments through the activity's fragment manager. Every answer embeds
 * the same punch time, so the missed punch and the activity point to one moment.
 */
package com.brivivio.zalratra.punchimpl

import android.os.Looper
import android.view.View
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punchimpl.domain.repository.FetchMode
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchNavArgs
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchScreen
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchViewModel
import com.brivivio.zalratra.punchimpl.PunchTestKoin.server
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.ramcosta.composedestinations.result.EmptyResultBackNavigator
import com.ramcosta.composedestinations.result.EmptyResultRecipient
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * An employee fills a missed punch from the punch errors, or asks for an edit of a punch record:
 * the punch comes from the server, its date and time are picked from the form's pickers, and the
 * filled or edited punch goes back as a correction of it.
 */
@RunWith(RobolectricTestRunner::class)
class MissingPunchFillTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    /**
     * A day before now, truncated to whole seconds, so the time embedded in the JSON has no
     * fractional part.
     */
    private val punchTime = Instant.now().minus(1, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
    private val answers: (RecordedRequest) -> MockResponse? = { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            // Missed punch 31 is the one that Fill(missingPunchId = 31) refers to.
            path.endsWith("/missedPunches") -> json(
                """[{"id":31,"punchType":"ClockIn","applyToDate":"$punchTime",""" +
                    """"scheduledTime":"$punchTime","pendingCorrection":null}]""",
            )
            // Punch 7 is the one that Edit(punchEventId = 7) refers to; it is loaded only when a
            // test fetches the activities.
            path.endsWith("/activities") -> json(
                """[{"activityType":"Punch","activityDate":"$punchTime","applyToDate":"$punchTime",""" +
                    """"punch":{"id":7,"userId":1,"punchType":"ClockIn","employeeNote":"","eventTime":"$punchTime"}}]""",
            )
            // An empty 200 answer to the correction post; the tests read the request, not any
            // response.
            path.endsWith("/timeCardCorrections") -> MockResponse().setResponseCode(200)
            else -> null
        }
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = PunchTestKoin.start(answer = answers)
        // Home refreshes the punch state before the punch errors or the activity are opened.
        val repository = PunchTestKoin.startedPunchRepository(injector)
        // Blocks until the refresh returns, before any test builds a view model.
        runBlocking { repository.refreshPunchState() }
    }

    @After
    fun tearDown() = PunchTestKoin.stop()

    @Test
    fun `filling a missed punch posts a fill correction of it`() {
        val body = submit(EditPunchNavArgs.Fill(missingPunchId = 31), "Forgot to clock in")

        // The values are compared as primitive content, so 31 matches whether the JSON holds it as
        // a number or as a string.
        assertEquals("fillPunch", body.getValue("correctionType").jsonPrimitive.content)
        assertEquals("31", body.getValue("missedPunchEventId").jsonPrimitive.content)
        assertEquals("Forgot to clock in", body.getValue("requestComment").jsonPrimitive.content)
        // The 9:00 set in submit appears as T09:00:00 in the event time; only that substring is
        // checked, not the date or the offset.
        assertTrue(body.getValue("punchEventTime").jsonPrimitive.content.contains("T09:00:00"))
    }

    @Test
    fun `asking for an edit of a punch record posts an edit correction of that punch`() {
        // The record was opened from the punch activity, which has loaded the activities.
        runBlocking { injector.userSessionScope.get<PunchRepository>().fetchActivities(FetchMode.Refresh) }

        val body = submit(EditPunchNavArgs.Edit(punchEventId = 7), "Clocked in late by mistake")

        assertEquals("editPunch", body.getValue("correctionType").jsonPrimitive.content)
        // An edit carries punchId, where a fill carries missedPunchEventId.
        assertEquals("7", body.getValue("punchId").jsonPrimitive.content)
        assertEquals("Clocked in late by mistake", body.getValue("requestComment").jsonPrimitive.content)
        assertTrue(body.getValue("punchEventTime").jsonPrimitive.content.contains("T09:00:00"))
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `the fill's date and time are picked from their pickers`() {
        // show returns the activity, whose fragment manager later holds the picker dialogs.
        val activity = TestKoin.show {
            EditPunchScreen(
                navigator = MockScreenNavigator(),
                parameters = EditPunchNavArgs.Fill(missingPunchId = 31),
                costCenterResultRecipient = EmptyResultRecipient(),
                punchTypeResultRecipient = EmptyResultRecipient(),
                resultBackNavigator = EmptyResultBackNavigator(),
            )
        }
        // Waits for the loaded tag, so the fields exist before they are tapped.
        composeRule.waitUntilAtLeastOneExists(hasTestTag(PunchTestIds.correctionFormLoaded.tag), AWAIT_MILLIS)

        // A tap on a field's cell shows its picker, a dialog fragment under its tag.
        fun picker(field: NativeTestId.Tag, tag: String) = activity.supportFragmentManager.run {
            // Takes the clickable node under the field's tag, scrolls it into view and taps it.
            composeRule.onNode(hasClickAction() and hasAnyAncestor(hasTestTag(field.tag))).performScrollTo().performClick()
            // Polls because the dialog fragment is added after the click, not at once.
            awaitUntil("the $tag never showed") { findFragmentByTag(tag) != null }
            findFragmentByTag(tag)
        }

        val datePicker = picker(PunchTestIds.correctionFormDate, "date_picker") as MaterialDatePicker<*>
        // Confirms the date picker with its default selection.
        datePicker.requireDialog().requireViewById<View>(com.google.android.material.R.id.confirm_button).performClick()

        val timePicker = picker(PunchTestIds.correctionFormTime, "time_picker") as MaterialTimePicker
        // 16:45 on the 24-hour picker is expected on screen as "4:45 PM", the text the last line
        // looks for.
        timePicker.hour = 16
        timePicker.minute = 45
        timePicker.requireDialog().requireViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        // Idling lets the OK click's callbacks reach the form before the text is searched.
        shadowOf(Looper.getMainLooper()).idle()

        composeRule.onNodeWithText("4:45 PM").assertExists()
    }

    /** Opens the punch form for [navArgs], sets 9:00 and [comment], submits it and returns what the server received. */
    private fun submit(navArgs: EditPunchNavArgs, comment: String): JsonObject {
        val viewModel = injector.userSessionScope.get<EditPunchViewModel> { parametersOf(navArgs) }
        // A collector on uiState is started before the wait, which ends once isScreenLoading is
        // false.
        TestKoin.collect(viewModel.uiState)
        viewModel.uiState.awaitValue { !it.isScreenLoading }

        // This 9:00 is what the T09:00:00 checks in both submit tests expect.
        viewModel.onTimeChange(LocalTime(9, 0))
        viewModel.onCommentChange(comment)
        viewModel.onSubmitRequestButtonClick()

        val request = server.awaitRequest("POST", "/timeCardCorrections")
        // The recorded body is read as UTF-8 and parsed as one JSON object, so a malformed body
        // makes the test throw here.
        return Json.parseToJsonElement(request.body.readUtf8()).jsonObject
    }
}
