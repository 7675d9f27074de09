/*
 * Drives the async punch flow against a mock server, whose replies come from the answers lambda
 * according to the request path. Each test gets a fresh injector from setUp. It then obtains view
 * models from the user session scope and calls their public callbacks, collecting their event
 * flows into lists as it goes. Assertions wait on three signals: view model state through
 * awaitValue, collected events through awaitUntil, and the requests the server received. The
 * forcedOffline flag is read by the server's replies and written by the test, so it must be set
 * before the first health request.
 */
package com.brivivio.zalratra.punchv2impl

import android.Manifest
import androidx.lifecycle.SavedStateHandle
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2.presentation.model.locationpermissions.ContentMode
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.brivivio.zalratra.punchv2impl.domain.model.PunchAction
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchHealthRepository
import com.brivivio.zalratra.punchv2impl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel.ContentState
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowViewModel.UiEvent
import com.brivivio.zalratra.punchv2impl.screens.flow.location.PunchLocationPermissionsViewModel
import com.brivivio.zalratra.punchv2impl.screens.flow.type.PunchTypeSelectionViewModel
import com.brivivio.zalratra.punchv2impl.screens.result.failure.PunchFailureV2ViewModel
import com.brivivio.zalratra.punchv2impl.PunchV2TestKoin.server
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An employee punches through the async punch flow: the punch types come from the server, the
 * chosen one asks for its note, and the punch goes to the time service signed with the server's
 * timestamp, a clock-out's taken as it is sent, after which the flow reports it submitted. A punch
 * made while the punch service is forced offline is queued and sent by the retry worker once the
 * device is connected again. A rejected punch's failure screen shows the reason the server gives
 * for it.
 */
@RunWith(RobolectricTestRunner::class)
class AsyncPunchTest {

    /** While set, the punch service reports itself forced offline. */
    @Volatile
    private var forcedOffline = false
    /**
     * Takes the first branch whose suffix matches the request's encoded path. Any other path
     * yields null, so this lambda gives no response for it.
     */
    private val answers: (RecordedRequest) -> MockResponse? = { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            // The flag is interpolated when each request arrives, so every health reply reflects
            // its value at that moment. The lambda can run on the server's thread rather than the
            // test's, which is why the field is @Volatile. Both healthy fields are fixed true, so
            // forcedOffline is the only field the tests vary.
            path.endsWith("/v1/punch/punchHealthStatus") -> json(
                """{"data":{"tlmHealthy":true,"customerHealthy":true,"isForcedOffline":$forcedOffline}}""",
            )
            // Exactly one clock-in action with requireNote true. This is why single() holds in the
            // first test, and why that test expects the Note step after picking the action.
            path.endsWith("/employees/1001/punchActions") -> json(
                """[{"punchType":"clockIn","allowCostCenterSelection":false,"isDefault":false,"isRecommended":false,""" +
                    """"requireNote":true,"costCenters":null}]""",
            )
            // The signature in this reply is what the tests look for in the posted punch's
            // timestamp object.
            path.endsWith("/employees/1001/timestamp") -> json("""{"time":"2026-03-02T09:00:00Z","signature":"sig-1"}""")
            // Only the failure-screen test reads this punch. Its single violation's reason and
            // message are the strings that test asserts as the screen's title and message.
            path.endsWith("/employees/1001/punches/R-1") -> json(
                """{"id":"R-1","isManual":false,"punchTime":"2026-03-02T09:00:00Z","type":"clockIn","status":"Processed",""" +
                    """"note":null,"photoHandleId":null,"costCenters":null,"isValid":false,"policyWarning":null,""" +
                    """"rejectionDetails":{"description":null,"correctionId":null,"rejectionStatus":"Escalated",""" +
                    """"policyViolations":[{"type":"Schedule","level":"Error",""" +
                    """"violationDetails":{"reason":"Outside your schedule","message":"Punch within your shift"}}]},""" +
                    """"geolocation":null}""",
            )
            // Only a POST to the punches collection gets 201 with a Location header; a GET to the
            // same path falls through to null.
            path.endsWith("/employees/1001/punches") && request.method == "POST" ->
                MockResponse().setResponseCode(201).setHeader("Location", "/time/v3/companies/C1/employees/1001/punches/P-9")
            else -> null
        }
    }
    private lateinit var injector: Injector
    private lateinit var repository: PunchRepository

    @Before
    fun setUp() {
        // Starts every test in this class from punch data reporting Clocked Out with punch notes
        // on, and uses answers for the server's replies.
        injector = PunchV2TestKoin.start(punchData = """{"currentPunch":"Clocked Out","displayPunchNotes":true}""", answer = answers)
        // The home screen's punch card has started the punch repository before a punch is made.
        repository = PunchV2TestKoin.startedPunchRepository(injector)
        // The employee gave the app the location permission earlier.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
    }

    @After
    fun tearDown() = PunchV2TestKoin.stop()

    @Test
    fun `a punch chosen from the server's punch types is sent with its note and signed time`() {
        // runBlocking makes the refresh finish before health is collected, and the assert fails at
        // once if the punch state request did not succeed.
        runBlocking { assertTrue(repository.refreshPunchState().isSuccess) }
        // The punch card on the home screen watches the punch service's health, which the server
        // reports healthy.
        val health = TestKoin.collect(injector.userSessionScope.get<PunchHealthRepository>().isOnlinePunchAvailableFlow)
        // lastOrNull reads the newest emission collected so far. The flow view model is only
        // obtained once this reads true; the offline test waits for false in the same way.
        awaitUntil("the punch service never reported healthy") { health.lastOrNull() == true }
        val flow = injector.userSessionScope.get<PunchFlowViewModel>()
        // Collecting before any step runs means events emitted during the steps below are in the
        // list.
        val events = TestKoin.collect(flow.uiEvent)
        flow.uiState.awaitValue { it.contentState == ContentState.TypeSelection }

        // The type selection step lists the server's punch types; Next hands the chosen one on.
        val types = injector.userSessionScope.get<PunchTypeSelectionViewModel>()
        // Collected before Next is clicked, for the same reason as the flow's events.
        val typeEvents = TestKoin.collect(types.uiEvent)
        // awaitValue blocks until the types have loaded from the punchActions reply, and single()
        // fails the test if there are none or several.
        types.onItemSelected(types.uiState.awaitValue { it.punchActions.isNotEmpty() }.punchActions.single())
        types.onNextButtonClick()
        awaitUntil("the type selection never went on") { typeEvents.isNotEmpty() }
        // The single event must be Next. Its punchAction is passed to the flow view model
        // directly, which is how the chosen type reaches the flow in this test.
        flow.onPunchActionSelected((typeEvents.single() as PunchTypeSelectionViewModel.UiEvent.Next).punchAction)

        flow.uiState.awaitValue { it.contentState == ContentState.Note }
        // No further call follows the note, so the POST awaited below has to result from this
        // update alone.
        flow.onNoteUpdate("Starting early")

        // awaitRequest blocks until the punches POST arrives; its body is parsed as a JSON object
        // so single fields can be checked.
        val punch = Json.parseToJsonElement(
            server.awaitRequest("POST", "/time/v3/companies/C1/employees/1001/punches").body.readUtf8(),
        ).jsonObject
        assertEquals("clockIn", punch.getValue("type").jsonPrimitive.content)
        assertEquals("Starting early", punch.getValue("note").jsonPrimitive.content)
        // An online punch is sent with source mobile; the offline test expects mobileOfflinePunch
        // for a queued one.
        assertEquals("mobile", punch.getValue("source").jsonPrimitive.content)
        assertEquals("sig-1", punch.getValue("timestamp").jsonObject.getValue("signature").jsonPrimitive.content)
        // Submitted is checked only after the POST was seen, and the failure message prints the
        // events that came instead.
        awaitUntil("the punch was never reported submitted; events: $events") { UiEvent.Submitted in events }
    }

    @Test
    fun `an online clock-out is sent signed with the server's timestamp`() {
        runBlocking { assertTrue(repository.refreshPunchState().isSuccess) }
        val health = TestKoin.collect(injector.userSessionScope.get<PunchHealthRepository>().isOnlinePunchAvailableFlow)
        awaitUntil("the punch service never reported healthy") { health.lastOrNull() == true }
        val flow = injector.userSessionScope.get<PunchFlowViewModel>()
        flow.uiState.awaitValue { it.contentState == ContentState.TypeSelection }

        // The action is built directly with ClockOut, skipping type selection, although the
        // server's punch actions offer only clock-in. The flow still reaches the Note step for it.
        flow.onPunchActionSelected(PunchAction(type = PunchType.ClockOut))
        flow.uiState.awaitValue { it.contentState == ContentState.Note }
        flow.onNoteUpdate("Leaving")

        val punch = Json.parseToJsonElement(
            server.awaitRequest("POST", "/time/v3/companies/C1/employees/1001/punches").body.readUtf8(),
        ).jsonObject
        assertEquals("clockOut", punch.getValue("type").jsonPrimitive.content)
        assertEquals("sig-1", punch.getValue("timestamp").jsonObject.getValue("signature").jsonPrimitive.content)
    }

    @Test
    fun `a punch queued while the punch service is offline is sent by the retry worker later`() {
        // Set before any request, so even the first health reply reports forced offline.
        forcedOffline = true
        runBlocking { assertTrue(repository.refreshPunchState().isSuccess) }
        val health = TestKoin.collect(injector.userSessionScope.get<PunchHealthRepository>().isOnlinePunchAvailableFlow)
        // The wait needs both conditions, so a false seen before any health request reached the
        // server does not end it.
        awaitUntil("the punch service's health never came") {
            server.requestsTo("GET", "/v1/punch/punchHealthStatus").isNotEmpty() && health.lastOrNull() == false
        }
        val flow = injector.userSessionScope.get<PunchFlowViewModel>()
        val events = TestKoin.collect(flow.uiEvent)
        flow.uiState.awaitValue { it.contentState == ContentState.TypeSelection }

        flow.onPunchActionSelected(PunchAction(type = PunchType.ClockIn))
        flow.uiState.awaitValue { it.contentState == ContentState.Note }
        flow.onNoteUpdate("Service was down")

        // A punch made while forced offline yields Enqueued, not Submitted.
        awaitUntil("the punch was never queued") { UiEvent.Enqueued in events }
        // Empty at this point, which shows nothing was posted before the retry work ran.
        assertEquals(emptyList<Any>(), server.requestsTo("POST", "/employees/1001/punches"))
        // The host reports the device connected, which the retry waits for.
        val context = RuntimeEnvironment.getApplication()
        // single() fails unless exactly one work item carries the retry tag.
        val retry = WorkManager.getInstance(context).getWorkInfosByTag("punch_worker_tag_retry").get().single()
        // The test driver marks that work's constraints met, which lets WorkManager run it; until
        // then the queued punch stays unsent.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(retry.id)

        val punch = Json.parseToJsonElement(
            server.awaitRequest("POST", "/time/v3/companies/C1/employees/1001/punches").body.readUtf8(),
        ).jsonObject
        assertEquals("clockIn", punch.getValue("type").jsonPrimitive.content)
        assertEquals("Service was down", punch.getValue("note").jsonPrimitive.content)
        // The note typed while offline reaches the server unchanged, and the source marks the
        // punch as queued.
        assertEquals("mobileOfflinePunch", punch.getValue("source").jsonPrimitive.content)
    }

    @Test
    fun `a rejected punch's failure screen shows the reason the server gives`() {
        val origin = PunchFailureV2NavArgs.RejectedPunchId.Origin.PushNotification
        val navArgs = PunchFailureV2NavArgs.RejectedPunchId(id = "R-1", isAppInForeground = true, origin = origin)
        // The nav args go into a SavedStateHandle under the navArgs key, passed as a Koin
        // parameter when the view model is created.
        val viewModel = injector.userSessionScope.get<PunchFailureV2ViewModel> {
            parametersOf(SavedStateHandle(mapOf("navArgs" to navArgs)))
        }

        // A rejection status the app does not know decodes to its fallback, and the screen loads.
        val state = viewModel.uiState.awaitValue { it !is PunchFailureV2ViewModel.UiState.Loading }
        // Confirms that R-1 was fetched from the punches endpoint.
        server.awaitRequest("GET", "/time/v3/companies/C1/employees/1001/punches/R-1")
        // The cast fails the test unless the loaded state is the PolicyViolation kind.
        val loaded = state as PunchFailureV2ViewModel.UiState.Loaded.PolicyViolation
        assertEquals(UiText.DynamicString("Outside your schedule"), loaded.title)
        assertEquals(UiText.DynamicString("Punch within your shift"), loaded.message)
    }

    @Test
    fun `the location step's primer asks for the permission again after a denial`() {
        // Revokes the permissions granted in setUp, so this test starts denied.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        val viewModel = injector.userSessionScope.get<PunchLocationPermissionsViewModel> { parametersOf(false) }
        val events = TestKoin.collect(viewModel.uiEvent)
        viewModel.onShouldShowRationale(false)
        awaitUntil { viewModel.uiState.value.contentMode != ContentMode.Loading }

        viewModel.onPrimaryButtonClick()
        // The first tap must emit exactly one event before the denial is reported.
        awaitUntil { events.size == 1 }
        // The employee denies the permission, and the primer stays.
        viewModel.onPermissionsChange()
        viewModel.onPrimaryButtonClick()

        // A second event shows the second tap was handled, and it must again open the dialog.
        awaitUntil("the second tap opened no dialog") { events.size == 2 }
        assertEquals(PunchLocationPermissionsViewModel.UiEvent.ShowPermissionDialog, events[1])
    }
}
