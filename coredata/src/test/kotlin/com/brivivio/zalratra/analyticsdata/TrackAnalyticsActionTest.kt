/*
 * Builds a core data injector against a MockWebServer, adds the analytics domain and data modules,
 * sets the ShowPendoEvents feature flag and then calls the track use case once with a fixed
 * action. The shared track helper returns every notification the Robolectric NotificationManager
 * shadow holds afterwards, so each test only inspects that list and, with the flag off, the
 * "Pendo" log lines. Tear-down shuts the server and closes every injector the helper opened, so
 * the flag state and the API origin setting do not reach the next test.
 */
package com.brivivio.zalratra.analyticsdata

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import com.brivivio.zalratra.analyticsdata.di.registerAnalyticsDataModule
import com.brivivio.zalratra.coredata.closeCoreDataInjectors
import com.brivivio.zalratra.coredata.coreDataInjector
import com.brivivio.zalratra.coredata.model.FeatureFlag
import com.brivivio.zalratra.coredata.model.FeatureFlags
import com.zalratra.analyticsdomain.di.registerAnalyticsDomainModule
import com.zalratra.analyticsdomain.model.AnalyticsAction
import com.zalratra.analyticsdomain.model.AnalyticsActionType
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import sdk.pendo.io.Pendo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Tracking a user action through the analytics use case and repository as their Koin modules join
 * them: with "Show Pendo Events" on, the tracked event shows as a notification.
 */
@RunWith(RobolectricTestRunner::class)
class TrackAnalyticsActionTest {

    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        server.shutdown()
        closeCoreDataInjectors()
    }

    private fun track(showPendoEvents: Boolean): List<Notification> {
        // Switched on before the injector exists, so it is already in force for the single track
        // call below.
        Pendo.setDebugMode(true)
        // Granted up front so that posting the event notification is not refused for lack of the
        // runtime notification permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val injector = coreDataInjector(server) {
            registerAnalyticsDomainModule()
            registerAnalyticsDataModule()
        }
        // The flag is written before the use case runs, and runBlocking is needed because set
        // suspends; writing it after tracking would leave the call under the old value.
        runBlocking { injector.globalScope.get<FeatureFlags>().set(FeatureFlag.ShowPendoEvents, showPendoEvents) }

        injector.globalScope.get<TrackAnalyticsActionUseCase>()(
            AnalyticsAction(
                eventName = "Punch",
                actionName = "Clock in",
                type = AnalyticsActionType.UserAction,
            ),
        )
        // The shadow is read rather than the real manager because it exposes allNotifications,
        // every notification posted in this test's application so far.
        return shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
    }

    @Test
    fun `a tracked action shows as a Pendo event notification when the flag is on`() {
        val notifications = track(showPendoEvents = true)

        assertEquals(1, notifications.size)
        val notification = notifications.single()
        // Only the prefix is checked, because the test does not fix the part after "Pendo Event
        // [".
        assertTrue(notification.extras.getString(NotificationCompat.EXTRA_TITLE)!!.startsWith("Pendo Event ["))
        // The text joins the event name, the action name and a readable form of the type, so
        // UserAction is expected to show as "User action".
        assertEquals(
            "Event: Punch, Action: Clock in, Type: User action",
            notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString(),
        )
    }

    @Test
    fun `with the flag off the action is tracked without a notification`() {
        assertTrue(track(showPendoEvents = false).isEmpty())
        // With no notification, the log is the evidence that the action was still tracked.
        val tracked = ShadowLog.getLogsForTag("Pendo").map { it.msg }
        // The logged list is the assertion message, so a failure prints what was logged; the type
        // after "Type=" is left unchecked.
        assertTrue(tracked.toString(), tracked.any { it.startsWith("track Punch {Action=Clock in, Type=") })
    }
}
