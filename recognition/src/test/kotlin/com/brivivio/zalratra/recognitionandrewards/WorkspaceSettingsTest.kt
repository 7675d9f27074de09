/*
 * Renders the real settings screen under a Compose test rule, against a MockWebServer whose
 * dispatcher answers the user info and the settings GET and PATCH by path and method. Each test
 * starts Koin with the server before showing the screen and stops both afterwards. The tests click
 * the toggle by its test tag once its title has appeared. They then either read the recorded PATCH
 * back from the dispatcher, or wait for error text or for log output. The PATCH status comes from
 * a field that a test sets before clicking.
 */
package com.brivivio.zalratra.recognitionandrewards

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.workspacesettings.WorkspaceSettingsScreen
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import sdk.pendo.io.Pendo
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.RecordingDispatcher
import com.brivivio.zalratra.testsupport.json
import org.junit.Assert.assertTrue

/**
 * Changing a workspace setting: the screen loads the user's settings, switching one on sends the
 * server a JSON Patch with just that change, and a refused change is rolled back with an error;
 * the screen is reported to analytics as the workspace module's settings screen.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class WorkspaceSettingsTest {

    /**
     * The rule is created empty, and the content comes from TestKoin.show; the rule is used only
     * to wait for, find and click nodes.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    /**
     * Volatile because the test thread writes it while the dispatcher reads it on the server's own
     * serving thread.
     */
    @Volatile
    private var patchResponseCode = 200
    private val requests = RecordingDispatcher { request ->
        val path = request.requestUrl!!.encodedPath
        when {
            path.endsWith("/userInfo") -> json(
                """{"hasAdminAccess": false, "isSupervisorReviewer": false, "hasDirectReports": false, "isNonEmployee": false}""",
            )
            // Birthday sharing starts off, so one click switches it on, and a rolled-back toggle
            // reads as off.
            path.endsWith(settingsPath) && request.method == "GET" -> json(
                """{"isShareBirthdaysEnabled": false, "birthdayVisibility": "private",
                "isReceiveNotificationsForDirectReportsEnabled": true, "anniversaryVisibility": "public"}""",
            )
            path.endsWith(settingsPath) && request.method == "PATCH" -> MockResponse().setResponseCode(patchResponseCode)
            else -> null
        }
    }
    /**
     * Declared below the dispatcher but read only when a request arrives, by which time the object
     * is fully built.
     */
    private val settingsPath =
        "recognition/v2/companies/${TestKoin.COMPANY_CODE}/employees/${TestKoin.EMPLOYEE_ID}/settings"

    @Before
    fun setUp() {
        RecognitionTestKoin.start(server, requests)
    }

    @After
    fun tearDown() = RecognitionTestKoin.stop(server)

    /**
     * Waits for the toggle's title, which appears only once the settings have loaded, so the click
     * changes loaded settings.
     */
    private fun switchOnBirthdaySharing() {
        TestKoin.show { WorkspaceSettingsScreen(navigator = MockScreenNavigator()) }
        composeRule.waitUntilAtLeastOneExists(
            hasText("Workspace settings toggle title celebrate birthdate"),
            timeoutMillis = AWAIT_MILLIS,
        )
        composeRule.onNodeWithTag(RecognitionAndRewardsTestIds.WorkspaceSettings.settingToggle.tag).performClick()
    }

    @Test
    fun `switching on birthday sharing patches only that setting`() {
        switchOnBirthdaySharing()

        val patch = requests.awaitRequest("PATCH", settingsPath)
        // startsWith lets a charset parameter follow the JSON Patch media type.
        assertTrue(patch.getHeader("Content-Type")!!.startsWith("application/json-patch+json"))
        // Exact equality also pins the field order and the absence of whitespace in the serialized
        // patch.
        assertEquals(
            """[{"op":"replace","path":"/isShareBirthdaysEnabled","value":true}]""",
            patch.body.readUtf8(),
        )
    }

    @Test
    fun `the settings screen is reported as a screen of the workspace module`() {
        // Pendo logs what it is handed in debug mode.
        Pendo.setDebugMode(true)
        TestKoin.show { WorkspaceSettingsScreen(navigator = MockScreenNavigator()) }

        // Polls Robolectric's captured log, where Pendo's debug output is recorded under its own
        // tag.
        awaitUntil("the screen was not reported") {
            ShadowLog.getLogsForTag("Pendo").any { it.msg.startsWith("track R&R Workspace Settings => ") }
        }
    }

    @Test
    fun `a refused change is rolled back and the error shown`() {
        // Set before the click, so the very first PATCH fails with 500.
        patchResponseCode = 500
        switchOnBirthdaySharing()

        composeRule.waitUntilAtLeastOneExists(hasText("Error title"), timeoutMillis = AWAIT_MILLIS)
        // The toggle is off again, matching the false value that the GET served.
        composeRule.onNodeWithTag(RecognitionAndRewardsTestIds.WorkspaceSettings.settingToggle.tag).assertIsOff()
    }
}
