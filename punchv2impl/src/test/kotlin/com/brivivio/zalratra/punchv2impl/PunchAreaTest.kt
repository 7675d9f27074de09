/*
 * Exercises the async punch map's location handling against a mobile policy with one square
 * geofence, given to the test injector in setUp. The forecaster test places the device, loads the
 * policy through the punch repository, and expects Inside once the map has loaded. The
 * center-button test rebinds LocationRepository in Koin so that the permission is read from
 * Android, which lets a mid-test grant change what the view model sees. The primer test turns GPS
 * on so that only the permission is missing, then follows the primer from its first tap to its
 * close.
 */
package com.brivivio.zalratra.punchv2impl

import android.Manifest
import android.content.Context
import android.location.LocationManager
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredata.repository.LocationRepositoryImpl
import com.brivivio.zalratra.punchv2impl.screens.map.LocationForecasterMapViewModel
import com.brivivio.zalratra.punchv2impl.screens.map.PunchMapLocationPermissionsViewModel
import com.brivivio.zalratra.punchv2impl.screens.model.LocationForecasterState
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.placeDeviceAt
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The async punch's map: a position inside the policy's geofence is shown inside the punch area,
 * its center button centers the map once the permission is granted, and the location primer asks
 * for the permission and closes once it is granted.
 */
@RunWith(RobolectricTestRunner::class)
class PunchAreaTest {

    private lateinit var injector: Injector

    @Before
    fun setUp() {
        // The polygon's well-known text lists longitude before latitude, so it spans longitudes
        // -98 to -97 and latitudes 39 to 40. The tests' position of 39.5, -97.5 lies in its
        // middle.
        injector = PunchV2TestKoin.start(
            policy = """{"requireLocationServices":true,"geofences":[{"geofenceId":1,""" +
                """"coordinates":{"geography":{"wellKnownText":"POLYGON ((-98 39, -97 39, -97 40, -98 40, -98 39))"}}}]}""",
        )
    }

    @After
    fun tearDown() = PunchV2TestKoin.stop()

    @Test
    fun `a position inside the policy's geofence is shown inside the punch area`() {
        // The device reports a position inside the geofence.
        placeDeviceAt(latitude = 39.5, longitude = -97.5)
        val repository = PunchV2TestKoin.startedPunchRepository(injector)
        runBlocking { assertTrue(repository.refreshPunchState().isSuccess) }
        // A successful refresh does not yet mean the policy has arrived, so the test also waits
        // for mobilePolicy.
        awaitUntil("the mobile policy never came") { repository.mobilePolicy.value != null }
        val viewModel = injector.userSessionScope.get<LocationForecasterMapViewModel>()

        viewModel.onMapLoaded()

        assertEquals(
            LocationForecasterState.Inside,
            viewModel.uiState.awaitValue { it.forecasterState != null }.forecasterState,
        )
    }

    @Test
    fun `a permission granted while the map is open lets its center button center the map`() {
        val application = RuntimeEnvironment.getApplication()
        // The device stays where it is placed, but the permission is the one the app's repository
        // reads from Android.
        val android = LocationRepositoryImpl(application)
        placeDeviceAt(latitude = 39.5, longitude = -97.5)
        // device is the LocationRepository bound at this point. The override delegates everything
        // to it except isAnyGranted, and allowOverride lets the new single replace the existing
        // binding.
        val device = GlobalContext.get().get<LocationRepository>()
        GlobalContext.get().loadModules(
            listOf(
                module {
                    single<LocationRepository> {
                        object : LocationRepository by device {
                            override fun isAnyGranted() = android.isAnyGranted()
                        }
                    }
                },
            ),
            allowOverride = true,
        )
        val repository = PunchV2TestKoin.startedPunchRepository(injector)
        runBlocking { assertTrue(repository.refreshPunchState().isSuccess) }
        awaitUntil("the mobile policy never came") { repository.mobilePolicy.value != null }
        val viewModel = injector.userSessionScope.get<LocationForecasterMapViewModel>()
        val events = TestKoin.collect(viewModel.uiEvent)
        viewModel.onMapLoaded()
        // Waiting for a location ensures the map has a position to center on before the permission
        // changes.
        viewModel.uiState.awaitValue { it.location != null }

        // The grant comes after the map has loaded, so the tap must see the permission as it
        // stands when the tap happens.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        viewModel.onCenterMapButtonClick()

        // The wait also ends on a permission request, so a permission that is still missing fails
        // in the assertion below instead of timing out.
        awaitUntil("the tap was never answered") {
            events.size == 2 || LocationForecasterMapViewModel.UiEvent.RequestLocationPermissions in events
        }
        // Exactly two CenterMap events at the placed position, and nothing else, must have arrived
        // since collection began.
        assertEquals(List(2) { LocationForecasterMapViewModel.UiEvent.CenterMap(39.5, -97.5) }, events)
    }

    @Test
    fun `the primer asks for the permission and the screen closes once it is granted`() {
        // The device's location services are on; only the app's permission is missing.
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val viewModel = injector.userSessionScope.get<PunchMapLocationPermissionsViewModel>()
        val events = TestKoin.collect(viewModel.uiEvent)

        // The permission check is started through onScreenReenter, and the state must leave
        // Loading and settle on Primer.
        viewModel.onScreenReenter()
        assertEquals(
            PunchMapLocationPermissionsViewModel.UiState.ContentMode.Primer,
            viewModel.uiState.awaitValue { it.contentMode != PunchMapLocationPermissionsViewModel.UiState.ContentMode.Loading }.contentMode,
        )
        // Tap, then grant, then report the change: the permission changes between the dialog
        // request and onPermissionsChange.
        viewModel.onPrimaryButtonClick()
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        viewModel.onPermissionsChange()

        awaitUntil("the screen never closed") { PunchMapLocationPermissionsViewModel.UiEvent.Close in events }
        // The tap's dialog request must be the first event, before Close.
        assertEquals(PunchMapLocationPermissionsViewModel.UiEvent.ShowPermissionDialog, events.first())
    }
}
