/*
 * Drives the task list screen in Compose against a mock server to follow an employee-voice to-do
 * into its detail and back. The screen gets a recording navigator and a Picked lambda over
 * detailResult. Clicking the to-do records a Tasks destination, and TasksRouter turns it into a
 * route whose parameters build the detail view model straight from Koin. The detail's
 * NavigateBackWithResult payload is then written into detailResult, and the list, reading it on
 * recomposition, posts the action the test checks.
 */
package com.brivivio.zalratra.tasksimpl

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.navigation.Destination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.tasksimpl.presentation.TasksRouter
import com.brivivio.zalratra.tasksimpl.presentation.TasksScreen
import com.brivivio.zalratra.tasksimpl.presentation.destinations.EmployeeVoiceDetailScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.navtype.getEmployeeVoiceDetailParametersNavType
import com.brivivio.zalratra.tasksimpl.presentation.screens.EmployeeVoiceDetailNavigationResult
import com.brivivio.zalratra.tasksimpl.presentation.screens.EmployeeVoiceDetailViewModel
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.Picked
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.RecordingNavigator
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.json
import com.brivivio.zalratra.workflows.WorkflowsTestKoin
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
 * Following up an employee-voice action item: the to-do opens its detail through the part's
 * router with the action item, due date and owner, and marking it complete there hands the to-do
 * back to the list, which sends the mark-complete action for it.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class EmployeeVoiceDetailTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private val requests = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            path.endsWith("/identities/identity/todos") -> json(TODOS)
            path.endsWith("/identities/identity/todos/actions") -> MockResponse()
            else -> null
        }
    }
    /**
     * navigation.navigator is what the screen navigates with, and opened<Destination>() later
     * lists the destinations it was asked to open.
     */
    private val navigation = RecordingNavigator(ScreenNavigator::class.java, MockScreenNavigator())
    /**
     * Starts as null so the list first renders with no detail result; setting it later hands the
     * list the detail's result without composing the detail screen.
     */
    private val detailResult = mutableStateOf<EmployeeVoiceDetailNavigationResult?>(null)

    @Before
    fun setUp() {
        server.dispatcher = requests
        server.start()
        WorkflowsTestKoin.start(server)
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `marking the action item complete sends it for the to-do`() {
        TestKoin.show { LocalSnackbarHostStateProvider { TasksScreen(navigation.navigator, Picked { detailResult.value }) } }
        // The signed-in supervisor sees the approvals first; the to-do is among the personal tasks.
        composeRule.waitUntilAtLeastOneExists(hasText("Personal tasks"), timeoutMillis = AWAIT_MILLIS)
        composeRule.onNodeWithText("Personal tasks").performClick()
        composeRule.waitUntilAtLeastOneExists(hasText("Share the survey results with the team"), timeoutMillis = AWAIT_MILLIS)
        composeRule.onNodeWithText("Share the survey results with the team").performClick()
        // Navigation is awaited rather than assumed; single() below then also fails if more than
        // one destination was opened.
        awaitUntil { navigation.opened<Destination>().isNotEmpty() }

        // The part's router opens the detail with the to-do in its route, as the nav host reads it.
        val route = TasksRouter.direction(navigation.opened<Destination>().single() as DestinationTo.Tasks).route
        // The tail of the route after the base route and its slash is URI-decoded and parsed;
        // removePrefix returns the route unchanged when the prefix is absent, so a changed base
        // route would hand the whole route to parseValue.
        val parameters = getEmployeeVoiceDetailParametersNavType()
            .parseValue(Uri.decode(route.removePrefix("${EmployeeVoiceDetailScreenDestination.baseRoute}/")))!!
        // The expected action item is the to-do's text3 value, not its text, so this checks which
        // field the router puts in the route.
        assertEquals("Hold a team meeting", parameters.actionItem)
        assertTrue(parameters.isMarkAsCompleteActionAvailable)
        // The view model is built from the parsed parameters directly, so its button click needs
        // no detail screen.
        val detail = WorkflowsTestKoin.activeInjector.koinApp.koin.get<EmployeeVoiceDetailViewModel> { parametersOf(parameters) }
        val detailEvents = TestKoin.collect(detail.uiEvent)
        detail.onButtonClick()
        awaitUntil { detailEvents.isNotEmpty() }

        // The detail's result comes back to the list, which marks the to-do complete.
        detailResult.value = (detailEvents.single() as EmployeeVoiceDetailViewModel.UiEvent.NavigateBackWithResult).result
        // Lets the list recompose with the new result before the request is awaited.
        composeRule.waitForIdle()
        val body = requests.awaitRequest("POST", "/todos/actions").body.readUtf8()
        // The body is the assertion message so a failure shows what was sent; R3 is the to-do's
        // referenceId, not its id 3.
        assertTrue(body, body.contains("\"referenceId\":\"R3\"") && body.contains("\"actionType\":\"mark_complete\""))
    }

    private companion object {
        /**
         * One incomplete employee-voice to-do whose text is the row the test clicks, whose text3
         * is the action item, and whose single action is mark_complete, the type the posted body
         * must carry.
         */
        val TODOS = """{"Items": [
            {"employeeId": "1001", "createdDate": "2026-12-01T00:00:00Z", "companyId": "C1",
             "typeCode": "employee", "statusCode": "incomplete", "dueDate": null, "webUrl": null,
             "identityKey": "identity", "url": "https://example.com/todo/3",
             "categoryCode": "employee-voice", "mobileRoute": null, "assigneeCode": "me",
             "referenceKey": "K3", "id": "3", "referenceId": "R3",
             "text": "Share the survey results with the team", "text2": "Sam Example",
             "text3": "Hold a team meeting", "text4": null, "actionType": null,
             "actions": [{"type": "mark_complete"}]}
        ]}"""
    }
}
