package com.brivivio.zalratra.recognitionandrewards

import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.base.injector.InstanceScope
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.recognitionandrewards.di.registerRecognitionAndRewardsModule
import com.brivivio.zalratra.recognitionandrewards.presentation.RecognitionAndRewardsTestIds
import com.brivivio.zalratra.recognitionandrewards.presentation.workspacesettings.WorkspaceSettingsScreen
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Changing a workspace setting: the screen loads the user's settings, switching one on sends the
 * server a JSON Patch with just that change, and a refused change is rolled back with an error.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class WorkspaceSettingsTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private var patchResponseCode = 200
    private val settingsPath =
        "recognition/v2/companies/${RecognitionTestKoin.COMPANY_CODE}/employees/${RecognitionTestKoin.EMPLOYEE_ID}/settings"

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                return when {
                    path.endsWith("/userInfo") -> MockResponse().setBody(
                        """{"hasAdminAccess": false, "isSupervisorReviewer": false, "hasDirectReports": false, "isNonEmployee": false}""",
                    )
                    path.endsWith(settingsPath) && request.method == "GET" -> MockResponse().setBody(
                        """{"isShareBirthdaysEnabled": false, "isReceiveNotificationsForDirectReportsEnabled": true}""",
                    )
                    path.endsWith(settingsPath) && request.method == "PATCH" ->
                        MockResponse().setResponseCode(patchResponseCode)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        RecognitionTestKoin.start(server) { registerRecognitionAndRewardsModule(InstanceScope.ActiveSession) }
    }

    @After
    fun tearDown() {
        RecognitionTestKoin.stop()
        server.shutdown()
    }

    private fun switchOnBirthdaySharing() {
        RecognitionTestKoin.show { WorkspaceSettingsScreen(navigator = MockScreenNavigator()) }
        composeRule.waitUntilAtLeastOneExists(
            hasText("Workspace settings toggle title celebrate birthdate"),
            timeoutMillis = 5_000,
        )
        composeRule.onNodeWithTag(RecognitionAndRewardsTestIds.WorkspaceSettings.settingToggle.tag).performClick()
    }

    @Test
    fun `switching on birthday sharing patches only that setting`() {
        switchOnBirthdaySharing()

        // The save runs on the main looper between network calls, so the looper is run out while
        // waiting for the server to receive it.
        val patch = (1..100).firstNotNullOf {
            shadowOf(Looper.getMainLooper()).idle()
            server.takeRequest(50, TimeUnit.MILLISECONDS)?.takeIf { it.method == "PATCH" }
        }
        assertTrue(patch.path!!.endsWith(settingsPath))
        assertTrue(patch.getHeader("Content-Type")!!.startsWith("application/json-patch+json"))
        assertEquals(
            """[{"op":"replace","path":"/isShareBirthdaysEnabled","value":true}]""",
            patch.body.readUtf8(),
        )
    }

    @Test
    fun `a refused change is rolled back and the error shown`() {
        patchResponseCode = 500
        switchOnBirthdaySharing()

        composeRule.waitUntilAtLeastOneExists(hasText("Error title"), timeoutMillis = 5_000)
        composeRule.onNodeWithTag(RecognitionAndRewardsTestIds.WorkspaceSettings.settingToggle.tag).assertIsOff()
    }
}
