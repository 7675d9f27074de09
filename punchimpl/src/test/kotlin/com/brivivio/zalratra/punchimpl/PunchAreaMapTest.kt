package com.brivivio.zalratra.punchimpl

import android.app.PendingIntent
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.punchimpl.domain.repository.PunchRepository
import com.brivivio.zalratra.punchimpl.screens.map.LocationForecasterMapViewModel
import com.brivivio.zalratra.punchimpl.screens.model.LocationForecasterState
import com.brivivio.zalratra.testsupport.awaitValue
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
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
        injector = PunchTestKoin.start(
            policy = """{"requireLocationServices":true,"geofences":[{"geofenceId":1,""" +
                """"coordinates":{"geography":{"wellKnownText":"POLYGON ((-98 39, -97 39, -97 40, -98 40, -98 39))"}}}]}""",
        )
        // The device reports a position inside the geofence. The map takes the position and the
        // settings check from LocationRepositoryImpl, which asks Play Services' location for both;
        // Robolectric has none, so this stands for it.
        GlobalContext.get().loadModules(
            listOf(module { single<LocationRepository> { DeviceAt(latitude = 39.5, longitude = -97.5) } }),
            allowOverride = true,
        )
    }

    @After
    fun tearDown() = PunchTestKoin.stop()

    @Test
    fun `a position inside the policy's geofence is shown inside the punch area`() {
        val repository = injector.userSessionScope.get<PunchRepository>()
        runBlocking {
            repository.refreshPunchState()
            withTimeout(10_000) { repository.getMobilePolicy().filterNotNull().first() }
        }
        val viewModel = injector.userSessionScope.get<LocationForecasterMapViewModel>()

        viewModel.onMapLoaded()

        assertEquals(
            LocationForecasterState.Inside,
            viewModel.uiState.awaitValue { it.forecasterState != null }.forecasterState,
        )
    }

    /** A device with location permission and settings on, always at one position. */
    private class DeviceAt(latitude: Double, longitude: Double) : LocationRepository {
        override val locationData: Flow<LocationData> = flowOf(
            LocationData.Available(latitude, longitude, 5f, 0.0, 0f, 0f, 0f, isMock = false),
        )
        override fun isProviderEnabled() = true
        override fun isCoarseGranted() = true
        override fun isFineGranted() = true
        override val canGetFineLocation = true
        override val areAllGranted = true
        override fun isAnyGranted() = true
        override fun isNoneGranted() = false
        override suspend fun checkSettings(): PendingIntent? = null
    }
}
