package com.brivivio.zalratra.location

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.brivivio.zalratra.BrivivioAppTestRunner
import com.google.android.gms.location.Geofence
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Geofence transitions, as Play Services hands them to [GeofenceBroadcastReceiver], start and
 * stop [BrivivioLocationService].
 */
@RunWith(BrivivioAppTestRunner::class)
class GeofenceTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The broadcast Play Services sends for [code] on the geofence named "office". */
    private fun transition(code: Int): Intent {
        val geofence = Geofence.Builder()
            .setRequestId("office")
            .setCircularRegion(52.0, 4.0, 100f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(code)
            .setLoiteringDelay(60_000)
            .build()
        val parcel = Parcel.obtain()
        (geofence as Parcelable).writeToParcel(parcel, 0)
        val bytes = parcel.marshall()
        parcel.recycle()
        return Intent()
            .putExtra(TRANSITION_EXTRA, code)
            .putExtra(GEOFENCES_EXTRA, arrayListOf(bytes))
    }

    /** The location service's starts and stops since the last call (the app's libraries start services of their own). */
    private fun locationServiceIntents() = generateSequence { shadowOf(app).nextStartedService }
        .filter { it.component?.className == BrivivioLocationService::class.java.name }
        .toList()

    @Test
    fun `dwelling in a punch geofence starts location tracking and leaving it stops it`() {
        GeofenceBroadcastReceiver().onReceive(app, transition(Geofence.GEOFENCE_TRANSITION_DWELL))
        val start = locationServiceIntents().single()
        assertEquals(BrivivioLocationService::class.java.name, start.component?.className)
        assertEquals("ACTION_START", start.action)
        assertEquals("Geofence", start.getStringExtra("mode"))
        assertArrayEquals(arrayOf("office"), start.getStringArrayExtra("nearbyGeofenceNames"))

        GeofenceBroadcastReceiver().onReceive(app, transition(Geofence.GEOFENCE_TRANSITION_EXIT))
        assertEquals("ACTION_STOP", locationServiceIntents().single().action)
    }

    @Test
    fun `entering a geofence starts nothing`() {
        GeofenceBroadcastReceiver().onReceive(app, transition(Geofence.GEOFENCE_TRANSITION_ENTER))

        assertEquals(emptyList<Intent>(), locationServiceIntents())
    }

    private companion object {
        /** The extras Play Services puts the transition and the triggering geofences in. */
        const val TRANSITION_EXTRA = "com.google.android.location.intent.extra.transition"
        const val GEOFENCES_EXTRA = "com.google.android.location.intent.extra.geofence_list"
    }
}
