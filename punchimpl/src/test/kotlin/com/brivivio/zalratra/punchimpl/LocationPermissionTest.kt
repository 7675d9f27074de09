package com.brivivio.zalratra.punchimpl

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchimpl.screens.map.PunchMapLocationPermissionsViewModel
import com.brivivio.zalratra.punchimpl.screens.map.PunchMapLocationPermissionsViewModel.UiEvent
import com.brivivio.zalratra.punchimpl.screens.map.PunchMapLocationPermissionsViewModel.UiState
import com.brivivio.zalratra.testsupport.TestKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An employee grants location permission for punching: without a permission the primer is shown,
 * its button asks for the permission, and once it is granted the screen closes.
 */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionTest {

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
        val events = TestKoin.collect(viewModel.uiEvent)

        viewModel.onScreenReenter()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UiState.ContentMode.Primer, viewModel.uiState.value.contentMode)

        viewModel.onPrimaryButtonClick()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        viewModel.onPermissionsChange()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(UiEvent.ShowPermissionDialog, UiEvent.Close), events)
    }
}
