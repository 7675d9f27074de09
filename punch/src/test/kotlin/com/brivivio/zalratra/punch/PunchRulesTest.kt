/*
 * Checks rules of the punch model without starting a shared injector, on a plain Application under
 * Robolectric. The tests cover status lookup by server text, DTO field names under both the
 * Kotlinx and Moshi converters, and mapping of the server clock offset. Two tests render
 * composables in a bare ComponentActivity. The last one drives a location-permission view model
 * against the shadowed main-looper clock. The private stub builds dynamic proxies, so only the
 * members a test overrides do anything: flows come back empty and every other call returns null.
 */
package com.brivivio.zalratra.punch

import android.app.Application
import android.app.PendingIntent
import android.os.Looper
import android.os.SystemClock
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.coredata.model.LocationData
import com.brivivio.zalratra.coredata.moshi.MoshiFactory
import com.brivivio.zalratra.coredata.repository.LocationRepository
import com.brivivio.zalratra.coredata.serialization.KotlinxSerializerFactory
import com.brivivio.zalratra.corepresentation.navigation.MockScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.punch.data.dto.GeoLocationDto
import com.brivivio.zalratra.punch.data.dto.NgOfflinePunchResponseDto
import com.brivivio.zalratra.punch.data.dto.PunchStateResponseDto
import com.brivivio.zalratra.punch.data.dto.ServerClockResponseDto
import com.brivivio.zalratra.punch.data.model.mapToPunchStateResponse
import com.brivivio.zalratra.punch.data.repository.PunchRepository
import com.brivivio.zalratra.punch.domain.model.CurrentPunchType
import com.brivivio.zalratra.punch.domain.usecases.GetLocationUpdatesUseCase
import com.brivivio.zalratra.punch.domain.usecases.GetMobilePolicyUseCase
import com.brivivio.zalratra.punch.domain.usecases.SetLocationPermissionSkipped
import com.brivivio.zalratra.punch.screens.map.MapScreen
import com.brivivio.zalratra.punch.screens.punchlocation.PunchLocationPermissionsViewModel
import com.brivivio.zalratra.punch.screens.punchpager.activity.PunchPagerActivityScreen
import com.brivivio.zalratra.punch.screens.punchpager.activity.PunchPagerActivityViewModel
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Instant
import kotlinx.datetime.UtcOffset
import kotlinx.datetime.offsetAt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Rules of the shared punch model that the time clock's punch flow and offline retry rest on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PunchRulesTest {

    /**
     * The empty rule launches nothing; each test builds its activity with Robolectric, and the
     * rule only finds nodes in it.
     */
    @get:Rule
    val composeRule = createEmptyComposeRule()

    @Test
    fun `the server's current punch text gives the employee's status whatever its case`() {
        // Lower-case "clocked in" still finds ClockedIn, so the lookup ignores case.
        assertEquals(CurrentPunchType.ClockedIn, CurrentPunchType.getByCodeOrNull("clocked in"))
        assertEquals(
            CurrentPunchType.TransferredClockedIn,
            CurrentPunchType.getByCodeOrNull("Transferred - Clocked In"),
        )
        // Unknown text and null both give null rather than throwing.
        assertNull(CurrentPunchType.getByCodeOrNull("Punched"))
        assertNull(CurrentPunchType.getByCodeOrNull(null))
    }

    @Test
    fun `offline punch messages and punch locations keep their wire names with both converters`() {
        // The JSON carries messageType while the DTO exposes messageTypeId, so both decoders have
        // to apply the wire-name mapping.
        val body = """{"messages":[{"messageType":2,"messageCenterType":1,"messageText":"Late"}]}"""
        val moshi = MoshiFactory().create()

        val kotlinxMessage = KotlinxSerializerFactory.json
            .decodeFromString(NgOfflinePunchResponseDto.serializer(), body).messages.single()
        val moshiMessage = moshi.adapter(NgOfflinePunchResponseDto::class.java)
            .fromJson(body)!!.messages.single()
        assertEquals(2, kotlinxMessage.messageTypeId)
        assertEquals(2, moshiMessage.messageTypeId)

        // The Kotlin property is uUID, but both encoders must write it as "uuid".
        val location = GeoLocationDto(latitude = 1.5, uUID = "device-1")
        assertTrue(
            KotlinxSerializerFactory.json.encodeToString(GeoLocationDto.serializer(), location)
                .contains("\"uuid\":\"device-1\""),
        )
        assertTrue(moshi.adapter(GeoLocationDto::class.java).toJson(location).contains("\"uuid\":\"device-1\""))
    }

    @Test
    fun `a server clock in a half-hour zone keeps its minutes`() {
        // The server gives the offset in minutes with the sign flipped: -330 is five and a half
        // hours ahead of UTC.
        val state = PunchStateResponseDto(serverClock = ServerClockResponseDto(timezoneOffset = -330))
            .mapToPunchStateResponse(currentLaborLevels = "")
        // The offset is negated: -330 becomes +330 minutes, which is five hours thirty; offsetAt
        // needs an instant, and epoch zero keeps the check independent of the current time.
        assertEquals(
            UtcOffset(hours = 5, minutes = 30),
            state.serverTimeZone.offsetAt(Instant.fromEpochSeconds(0)),
        )
    }

    @Test
    fun `the punch activity in its error state shows the error page`() {
        // setup() takes the activity through its lifecycle, and the screen gets only the error
        // state with all callbacks doing nothing.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            BrivivioTheme {
                PunchPagerActivityScreen(
                    uiState = PunchPagerActivityViewModel.UiState(screenUiState = PunchPagerActivityViewModel.ScreenUiState.Error),
                    onPunchClick = {}, onPendingCorrectionClick = {}, onMissingPunchClick = {}, onEmptyDayClick = {},
                    onFloatingButtonClick = {}, onLoadMoreItems = {}, onSwipeToRefresh = {}, onRetry = {},
                    onDayHeaderClick = { _, _ -> },
                )
            }
        }

        // assertExists checks only that the tagged node is in the tree, not that it is displayed.
        composeRule.onNodeWithTag(PunchTestIds.activitiesContentError.tag).assertExists()
    }

    @Test
    fun `the map's my-location button shows its labelled icon`() {
        // Delegating to the stub makes every other member return null or an empty flow; a shared
        // flow with no emitter never delivers a fix.
        val location = object : LocationRepository by stub<LocationRepository>() {
            // No fix arrives, so the map stays where it starts.
            override val locationData = MutableSharedFlow<LocationData>()
        }
        // MapScreen gets this local injector holding only these two use cases, and analytics gets
        // a stubbed dependency.
        val injector = injector {
            modules(
                module {
                    single { TrackAnalyticsActionUseCase(stub()) }
                    single { GetLocationUpdatesUseCase(location) }
                },
            )
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            BrivivioTheme { MapScreen(navigator = MockScreenNavigator(), injector = injector) }
        }

        // The label is read from the module's resources, so the test follows any change to the
        // string.
        composeRule.onNodeWithContentDescription(
            RuntimeEnvironment.getApplication().getString(R.string.punch_map_my_location_button),
        ).assertIsDisplayed()
    }

    @Test
    fun `location turned on in settings is seen when the provider reports it within a second`() {
        // The provider turns on 500 ms from now on uptimeMillis, the clock that Robolectric
        // advances when the main looper is idled.
        val enabledAt = SystemClock.uptimeMillis() + 500
        val location = object : LocationRepository {
            override val locationData = emptyFlow<LocationData>()
            // This reports off until enabledAt and on from then, so the view model only sees the
            // change if it keeps checking.
            override fun isProviderEnabled() = SystemClock.uptimeMillis() >= enabledAt
            override fun isCoarseGranted() = true
            override fun isFineGranted() = true
            override val canGetFineLocation = true
            override val areAllGranted = true
            override fun isAnyGranted() = true
            override fun isNoneGranted() = false
            override suspend fun checkSettings(): PendingIntent? = null
        }
        // Both punch use cases share one stubbed repository whose calls return null or empty
        // flows.
        val punches = stub<PunchRepository>()
        val viewModel = PunchLocationPermissionsViewModel(
            location, TrackAnalyticsActionUseCase(stub()), GetMobilePolicyUseCase(punches), SetLocationPermissionSkipped(punches),
        )

        viewModel.onLocationSettingsChange()
        // idleFor advances the paused main-looper clock by two seconds, running delayed work
        // scheduled up to then and passing enabledAt on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // The event is read under a one-second timeout, so a missing event fails the test instead
        // of hanging it.
        assertEquals(
            PunchLocationPermissionsViewModel.UiEvent.PermissionGrantedAndLocationSettingEnabled,
            runBlocking { withTimeout(1_000) { viewModel.uiEvent.first() } },
        )
    }

    /** An interface whose flows are empty and whose other members do nothing. */
    private inline fun <reified T> stub(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        if (method.returnType == Flow::class.java) emptyFlow<Any>() else null
    } as T
}
