package com.brivivio.zalratra.punchimpl

import android.Manifest
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.punch.R as PunchR
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punch.presentation.screens.PunchResultScreenProvider
import com.brivivio.zalratra.punchimpl.components.punchcard.PunchCardViewModel
import com.brivivio.zalratra.punchimpl.components.punchcard.collectPunchCardEvents
import com.brivivio.zalratra.punchimpl.data.model.PunchStateResponse
import com.brivivio.zalratra.punchimpl.data.worker.Undertone
import com.brivivio.zalratra.punchimpl.domain.model.CurrentPunchState
import com.brivivio.zalratra.punchimpl.domain.model.mapToPunchState
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchFailureScreenDestination
import com.brivivio.zalratra.punchimpl.screens.flow.PunchFlowViewModel
import com.brivivio.zalratra.punchimpl.screens.flow.PunchFlowViewModel.ContentState
import com.brivivio.zalratra.punchimpl.screens.flow.PunchFlowViewModel.UiEvent
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchimpl.PunchTestKoin.server
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.RecordingNavigator
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.json
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.atomic.AtomicInteger

/**
 * An employee punches in from the punch card: the punch state comes from the server, the card's
 * default option starts the punch there, the punch flow asks for the note the company requires,
 * and the punch with its note is sent and confirmed; a punch the server refuses opens the failure
 * screen with the server's reason, and a punch it rejects reports its reason; a clock-out, which
 * is started again when it is sent, is not sent when the server refuses that start.
 */
@RunWith(RobolectricTestRunner::class)
class PunchInTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    /** When set, the server refuses to start a punch, with this reason. */
    @Volatile
    private var refusal: String? = null

    /** When set, the server rejects the punch itself, with this reason. */
    @Volatile
    private var rejection: String? = null

    /** When set, the server refuses every start of a punch after the first, with this reason. */
    @Volatile
    private var laterRefusal: String? = null
    private val starts = AtomicInteger()
    private val answers: (RecordedRequest) -> MockResponse? = { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            path.endsWith("/v1/punch/initiatePunch") -> json(
                (refusal ?: laterRefusal?.takeIf { starts.incrementAndGet() > 1 })
                    ?.let { """{"errors":[{"code":"E1","message":"$it"}]}""" } ?: """{"data":{"tempPunch":"T-1"}}""",
            )
            path.endsWith("/v1/punch/addPunch") -> json(
                rejection?.let { """{"data":{"submitPunchResponse":[{"messageType":"error","messageText":"$it"}]}}""" }
                    ?: """{"data":{"submitPunchResponse":[{"messageType":"success","messageText":"Clocked in"}]}}""",
            )
            else -> null
        }
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = PunchTestKoin.start(
            punchData = """{"currentPunch":"Clocked Out","recommendedPunchButton":"ClockIn",""" +
                """"displayPunchNotes":true,"webPunchRequireNotes":true}""",
            answer = answers,
        )
    }

    @After
    fun tearDown() = PunchTestKoin.stop()

    @Test
    fun `punching in from the card sends the punch with its note and confirms it`() {
        val flowEvents = punchWithNote("  Starting early ")

        val punch = Json.parseToJsonElement(server.awaitRequest("POST", "/v1/punch/addPunch").body.readUtf8()).jsonObject
        assertEquals("ClockIn", punch.getValue("punchType").jsonPrimitive.content)
        assertEquals("T-1", punch.getValue("tempPunch").jsonPrimitive.content)
        assertEquals("Starting early", punch.getValue("employeeNote").jsonPrimitive.content)
        awaitUntil("the punch was never confirmed; events: $flowEvents") { flowEvents.isNotEmpty() }
        assertEquals(Undertone.Success, (flowEvents.single() as UiEvent.Success).undertone)
    }

    @Test
    fun `a punch the server rejects reports its reason`() {
        rejection = "Outside your scheduled shift"
        val flowEvents = punchWithNote("Starting early")

        awaitUntil("the rejection was never reported; events: $flowEvents") { flowEvents.isNotEmpty() }
        assertEquals(UiEvent.Error(UiText.DynamicString("Outside your scheduled shift")), flowEvents.single())
    }

    @Test
    fun `a clock-out the server refuses to start again is not sent and reports an error`() {
        laterRefusal = "Outside your scheduled shift"
        val flowEvents = punchWithNote("Leaving", PunchType.ClockOut)

        awaitUntil("the error was never reported; events: $flowEvents") { flowEvents.isNotEmpty() }
        assertEquals(UiEvent.Error(UiText.StringResource(PunchR.string.my_brivivio_punch_error)), flowEvents.single())
        assertTrue(server.requestsTo("POST", "/v1/punch/addPunch").isEmpty())
    }

    @Test
    fun `a punch state without a current punch gives no record instead of loading`() {
        val state = PunchStateResponse(currentPunch = null, showPunchHistory = null)
            .mapToPunchState(isPunchOnline = true, errorCount = 0, latestPendingPunch = null)

        assertEquals(CurrentPunchState.NoRecord, state.currentPunchState)
    }

    /** Punches from the card through the punch flow up to its note, and gives the flow's events. */
    private fun punchWithNote(note: String, type: PunchType = PunchType.ClockIn): List<UiEvent> {
        val repository = PunchTestKoin.startedPunchRepository(injector)
        runBlocking {
            assertTrue(repository.refreshPunchState().isSuccess)
            withTimeout(AWAIT_MILLIS) { repository.getPunchState().filterNotNull().first() }
            // the card starts a punch from the stored state and policy, which the refresh stores one after the other
            withTimeout(AWAIT_MILLIS) { repository.getMobilePolicy().filterNotNull().first() }
        }
        val card = injector.userSessionScope.get<PunchCardViewModel>()
        val cardEvents = TestKoin.collect(card.uiEvent)

        card.onDefaultOptionClick(type)

        server.awaitRequest("POST", "/v1/punch/initiatePunch")
        awaitUntil("the card never opened the punch flow") {
            PunchCardViewModel.UiEvent.DefaultOptionClick(type) in cardEvents
        }
        // The card's event opens the punch flow screen, whose view model goes on with the
        // started punch.
        val flow = injector.userSessionScope.get<PunchFlowViewModel>()
        val flowEvents = TestKoin.collect(flow.uiEvent)
        // The location is optional here; the flow asks for it once, and the employee grants it.
        flow.uiState.awaitValue { it.contentState == ContentState.LocationPermissions }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        flow.onLocationPermissionsUpdate(granted = true)
        flow.uiState.awaitValue { it.contentState == ContentState.Note }

        flow.onNoteUpdate(note)
        return flowEvents
    }

    @Test
    fun `a punch the server refuses opens the failure screen with its reason`() {
        refusal = "Outside your scheduled shift"
        val repository = PunchTestKoin.startedPunchRepository(injector)
        runBlocking { assertTrue(repository.refreshPunchState().isSuccess) }
        val card = injector.userSessionScope.get<PunchCardViewModel>()
        val navigation = RecordingNavigator(ScreenNavigator::class.java, MockScreenNavigator())
        val context = RuntimeEnvironment.getApplication()
        // The punch card's screen hands its events to the card's event collector.
        val screen = MainScope()
        screen.launch { collectPunchCardEvents(card.uiEvent, navigation.navigator, context, {}, {}, {}, {}, {}, {}, {}, {}) }

        card.onDefaultOptionClick(PunchType.ClockIn)

        awaitUntil("the card never navigated") { navigation.routes.isNotEmpty() }
        screen.cancel()
        assertEquals(PunchFailureScreenDestination("Outside your scheduled shift").route, navigation.routes.single())
        // The failure screen, as home's destination draws it through the punch part's result screens.
        TestKoin.show {
            injector.userSessionScope.get<PunchResultScreenProvider>().PunchFailureScreen(navigation.navigator, "Outside your scheduled shift")
        }
        composeRule.onNodeWithText("Outside your scheduled shift").assertExists()
        composeRule.onNodeWithText(context.getString(CoreR.string.ok)).performClick()
        assertEquals(1, navigation.ups)
    }
}
