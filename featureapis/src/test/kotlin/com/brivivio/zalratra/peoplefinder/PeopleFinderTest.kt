/*
 * Exercises the people finder screen against a MockWebServer whose dispatcher answers the employee
 * search with two employees. The first employee is built from TestKoin's COMPANY_CODE and
 * EMPLOYEE_ID and is the one the recognition test expects to be hidden. Each test opens the screen
 * through show with a finder type and no preselected people. It then types or taps, and reads
 * either the visible rows or what resultNavigator recorded. Setup starts the server before
 * TestKoin gets it, and teardown stops Koin before the server.
 */
package com.brivivio.zalratra.peoplefinder

import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.peoplefinder.di.registerPeopleFinderKoinModule
import com.brivivio.zalratra.peoplefinder.navigation.NavigationParameters
import com.brivivio.zalratra.peoplefinder.navigation.PeopleFinderType
import com.brivivio.zalratra.peoplefinder.presentation.PeopleFinderScreen
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderNavigationResult
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.RecordingResultBackNavigator
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.json
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Finding people: a search goes to the employee search, the results leave out the signed-in
 * user where the finder type says so, and the picked people go back to the opening screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class PeopleFinderTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    /**
     * Returns the two-employee page only for paths ending in the employee search, with totalCount
     * matching the two entries. The dispatcher keeps the requests, so the first test can later
     * read the POST body it received.
     */
    private val employeeSearch = RecordingDispatcher { request ->
        json(
            """
            {"totalCount": 2, "employees": [
              {"cid": "${TestKoin.COMPANY_CODE}", "eid": "${TestKoin.EMPLOYEE_ID}", "name": "Sam Example", "init": "SE", "title": "Clerk"},
              {"cid": "ACME", "eid": "2002", "name": "Jane Doe", "init": "JD", "title": "Barista"}
            ]}
            """.trimIndent(),
        ).takeIf { request.requestUrl!!.encodedPath.endsWith("community/v1/employees/search") }
    }
    private val resultNavigator = RecordingResultBackNavigator<PeopleFinderNavigationResult>()
    /**
     * A getter, so each read returns resultNavigator.results at that moment and the waitUntil
     * condition sees entries as they arrive.
     */
    private val results get() = resultNavigator.results

    @Before
    fun setUp() {
        server.dispatcher = employeeSearch
        server.start()
        TestKoin.start(server) { registerPeopleFinderKoinModule() }
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    /**
     * Shows the screen with the given type and an empty preselection, wiring in resultNavigator so
     * that picks end up in results.
     */
    private fun show(type: PeopleFinderType) {
        TestKoin.show {
            PeopleFinderScreen(NavigationParameters(type, emptyList()), MockScreenNavigator(), resultNavigator)
        }
    }

    @Test
    fun `a recognition search shows coworkers but not the user, and confirms the picked one`() {
        show(PeopleFinderType.RecognitionRewards)

        // "Ja" matches the coworker's name. The request body is checked at the end to contain this
        // exact string in quotes.
        composeRule.onNode(hasSetTextAction()).performTextInput("Ja")
        // The search waits out its debounce on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        composeRule.waitUntilAtLeastOneExists(hasText("Jane Doe"), timeoutMillis = AWAIT_MILLIS)
        // The first employee carries TestKoin's own ids. Its absence, while the same response
        // still lists the coworker, shows the RecognitionRewards type leaving out the signed-in
        // user.
        composeRule.onNodeWithText("Sam Example").assertDoesNotExist()
        composeRule.onNodeWithText("Jane Doe").performClick()
        // Results are awaited after Confirm rather than after the row click, since the test
        // expects the pick to be returned through Confirm.
        composeRule.onNodeWithText("Confirm").performClick()
        composeRule.waitUntil(AWAIT_MILLIS) { results.isNotEmpty() }

        // Expects one result whose selection holds only eid 2002, the coworker tapped above.
        assertEquals(listOf("2002"), results.single().selectedPeople.map { it.employeeId })
        val request = employeeSearch.awaitRequest("POST", "community/v1/employees/search")
        assertTrue(request.body.readUtf8().contains("\"Ja\""))
    }

    @Test
    fun `a search the server fails stops loading and finds nobody`() {
        // Swapped in before show, so every request in this test goes to a dispatcher built without
        // a responder. The test expects the screen to end on its empty-results text.
        server.dispatcher = RecordingDispatcher()
        show(PeopleFinderType.RecognitionRewards)

        composeRule.onNode(hasSetTextAction()).performTextInput("Ja")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        composeRule.waitUntilAtLeastOneExists(hasText("No results found"), timeoutMillis = AWAIT_MILLIS)
    }

    @Test
    fun `starting a chat with nobody picked shows the banner and stays open`() {
        show(PeopleFinderType.Chat)

        // Nothing is typed or picked, so Start chat is pressed with an empty selection.
        composeRule.onNodeWithText("Start chat").performClick()

        composeRule.onNodeWithText("Select at least one person to start a chat").assertExists()
        // The banner must be shown and nothing sent back, which is how the test sees that the
        // screen stayed open.
        assertTrue(results.isEmpty())
    }
}
