package com.brivivio.zalratra.corepresentation.camera

import org.junit.After
import android.os.Looper
import android.Manifest
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.testsupport.RecordingNavigator
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The camera screen of CameraNavGraph: it asks for camera access while the permission is missing
 * and leaves as soon as it is granted.
 */
@RunWith(RobolectricTestRunner::class)
class CameraAccessRequiredScreenTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val navigation = RecordingNavigator(ScreenNavigator::class.java, MockScreenNavigator())
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    private val activity = controller.get()

    // The shown screen leaves with its test: Robolectric drops what is still queued on the main
    // looper when a test ends, and Compose's UI dispatcher would then wait for it in later tests.
    @After
    fun clearScreen() {
        controller.get().setContent {}
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().stop().destroy()
        // What the destroyed screen queued runs now: Robolectric drops it when the test ends, and
        // Compose's UI dispatcher would wait for that run in every later test.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `without camera permission the screen asks for access and opens the app settings`() {
        activity.setContent { CameraAccessRequiredScreen(navigation.navigator) }

        composeRule.onNodeWithText(activity.getString(R.string.camera_access_required)).assertExists()
        composeRule.onNodeWithText(activity.getString(R.string.camera_access_message)).assertExists()
        composeRule.onNodeWithText(activity.getString(R.string.camera_go_to_settings)).performClick()

        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        assertEquals(1, navigation.ups)
    }

    @Test
    fun `with camera permission granted the screen leaves at once`() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)

        activity.setContent { CameraAccessRequiredScreen(navigation.navigator) }
        composeRule.waitForIdle()

        assertEquals(1, navigation.ups)
    }
}
