/*
 * Starts the container with a mobile policy holding one polygon geofence and places the device
 * inside it. It refreshes the punch state until the policy is stored, then builds the map view
 * model. After reporting the map as loaded, it waits for a non-null forecaster state.
 */
package com.brivivio.zalratra.punchimpl

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchimpl.screens.map.LocationForecasterMapViewModel
import com.brivivio.zalratra.punchimpl.screens.model.LocationForecasterState
import com.brivivio.zalratra.testsupport.AWAIT_MILLIS
import com.brivivio.zalratra.testsupport.awaitValue
import com.brivivio.zalratra.testsupport.placeDeviceAt
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An employee looks at the allowed punch area: the geofence comes with the server's mobile policy,
 * and a position inside it is shown as inside the area.
 */
@RunWith(RobolectricTestRunner::class)
class PunchAreaMapTest {

    private lateinit var injector: Injector

    @Before
    fun setUp() {
        // The polygon spans longitudes -98 to -97 and latitudes 39 to 40, with longitude first in
        // the text, and is closed by repeating its first point.
        injector = PunchTestKoin.start(
            policy = """{"requireLocationServices":true,"geofences":[{"geofenceId":1,""" +
                """"coordinates":{"geography":{"wellKnownText":"POLYGON ((-98 39, -97 39, -97 40, -98 40, -98 39))"}}}]}""",
        )
        // The device reports a position inside the geofence.
        placeDeviceAt(latitude = 39.5, longitude = -97.5)
    }

    @After
    fun tearDown() = PunchTestKoin.stop()

    @Test
    fun `a position inside the policy's geofence is shown inside the punch area`() {
        val repository = PunchTestKoin.startedPunchRepository(injector)
        runBlocking {
            repository.refreshPunchState()
            // Waits until the policy is stored, so the geofence is in place before the view model
            // is built.
            withTimeout(AWAIT_MILLIS) { repository.getMobilePolicy().filterNotNull().first() }
        }
        val viewModel = injector.userSessionScope.get<LocationForecasterMapViewModel>()

        // The forecaster state is awaited only after the map is reported as loaded.
        viewModel.onMapLoaded()

        // Latitude 39.5 and longitude -97.5 are the polygon's centre, half a degree from each
        // edge.
        assertEquals(
            LocationForecasterState.Inside,
            viewModel.uiState.awaitValue { it.forecasterState != null }.forecasterState,
        )
    }
}
