/*
 * Drives the two location-permission view models and the map primer screen under Robolectric. Each
 * test calls the view model's handlers in the order the screen would, idling the main looper
 * between calls so posted work runs, then reads the recorded events or the content mode.
 * Permission grants go through the shadowed application. The GPS provider's state is set on the
 * shadowed location manager: setUp turns it on, and the second test turns it off before creating
 * its view model.
 */
package com.brivivio.zalratra.punchimpl

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.R as PunchR
import com.brivivio.zalratra.punchimpl.screens.flow.location.PunchLocationPermissionsViewModel
import com.brivivio.zalratra.punchimpl.screens.map.PunchMapLocationPermissionsScreen
import com.brivivio.zalratra.punchimpl.screens.map.PunchMapLocationPermissionsViewModel
import com.brivivio.zalratra.punchimpl.screens.map.PunchMapLocationPermissionsViewModel.UiEvent
import com.brivivio.zalratra.punchimpl.screens.map.PunchMapLocationPermissionsViewModel.UiState
import com.brivivio.zalratra.testsupport.RecordingNavigator
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An employee grants location permission for punching: without a permission the primer is shown,
 * its button asks for the permission, and once it is granted the screen closes; with location
 * services off, a denial leaves the primer, whose button asks again.
 */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionTest {

    /**
     * An empty compose rule has no content of its own; only the last test shows a screen, through
     * TestKoin.show, and finds its nodes through this rule.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = PunchTestKoin.start()
        // The device's location services are on; only the app's permission is missing.
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() = PunchTestKoin.stop()

    @Test
    fun `the primer asks for the permission and the screen closes once it is granted`() {
        val viewModel = injector.userSessionScope.get<PunchMapLocationPermissionsViewModel>()
        // Collection starts before the first call, so the list holds every event in the order it
        // was emitted.
        val events = TestKoin.collect(viewModel.uiEvent)

        // Re-entering with no permission granted must leave the screen in Primer mode, as the next
        // line checks.
        viewModel.onScreenReenter()
        // Idling runs the work queued on the main looper, so state and events are settled before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UiState.ContentMode.Primer, viewModel.uiState.value.contentMode)

        viewModel.onPrimaryButtonClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The grant comes after the dialog event and before onPermissionsChange, so that call sees
        // the permission and the flow ends with Close.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        viewModel.onPermissionsChange()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly two events: one dialog request, then the close once the permission exists.
        assertEquals(listOf(UiEvent.ShowPermissionDialog, UiEvent.Close), events)
    }

    @Test
    fun `with location services off, the primer asks for the permission again after a denial`() {
        val application = RuntimeEnvironment.getApplication()
        // Overrides setUp's enabled provider for this test only, before the view model is created.
        shadowOf(application.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val viewModel = injector.userSessionScope.get<PunchMapLocationPermissionsViewModel>()
        val events = TestKoin.collect(viewModel.uiEvent)
        viewModel.onScreenReenter()
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.onPrimaryButtonClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The employee denies the permission, and the primer stays.
        viewModel.onPermissionsChange()
        shadowOf(Looper.getMainLooper()).idle()
        // No permission was granted, so after the change the mode is still Primer.
        assertEquals(UiState.ContentMode.Primer, viewModel.uiState.value.contentMode)
        viewModel.onPrimaryButtonClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Two dialog requests and no Close: each tap asks again.
        assertEquals(listOf(UiEvent.ShowPermissionDialog, UiEvent.ShowPermissionDialog), events)
    }

    @Test
    fun `in the punch flow, the primer asks for the permission again after a denial`() {
        val viewModel = injector.userSessionScope.get<PunchLocationPermissionsViewModel> { parametersOf(false) }
        val events = TestKoin.collect(viewModel.uiEvent)
        viewModel.onShouldShowRationale(false)
        shadowOf(Looper.getMainLooper()).idle()

        viewModel.onPrimaryButtonClick()
        // Polls until the first dialog event has arrived before the denial is simulated, so the
        // next event can only come from the second tap.
        awaitUntil { events.size == 1 }
        // The employee denies the permission, and the primer stays.
        viewModel.onPermissionsChange()
        shadowOf(Looper.getMainLooper()).idle()
        viewModel.onPrimaryButtonClick()

        awaitUntil("the second tap opened no dialog") { events.size == 2 }
        // Only index 1 is checked, the event from the tap after the denial.
        assertEquals(PunchLocationPermissionsViewModel.UiEvent.ShowPermissionDialog, events[1])
    }

    @Test
    fun `the primer's sheet shows its enable and close buttons, and close leaves the step`() {
        // The recording navigator wraps a mock navigator; its ups count is read at the end.
        val navigation = RecordingNavigator(ScreenNavigator::class.java, MockScreenNavigator())
        TestKoin.show { PunchMapLocationPermissionsScreen(navigation.navigator) }
        val context = RuntimeEnvironment.getApplication()

        // Both button texts are looked up from the punch string resources, so the test follows
        // whatever those resources hold.
        composeRule.onNodeWithText(context.getString(PunchR.string.punch_map_location_permissions_button_enable_location))
            .assertIsDisplayed()
        composeRule.onNodeWithText(context.getString(PunchR.string.punch_map_location_permissions_button_close))
            .assertIsDisplayed()
            .performClick()
        // Waiting for idle lets the click's navigation run before the count is read.
        composeRule.waitForIdle()

        // The close button navigates up exactly once.
        assertEquals(1, navigation.ups)
    }
}
