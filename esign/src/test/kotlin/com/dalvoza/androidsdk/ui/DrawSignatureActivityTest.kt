/*
 * Runs the draw-initials flow end to end under Robolectric. DSMUI's drawInitials starts an
 * activity, and the test catches that intent from the shadow application. It builds
 * DrawSignatureActivity from the intent, sends touch events to the drawing view and clicks adopt.
 * The listener keeps what it is given; the test checks the type, the minimum bitmap size and that
 * the activity is finishing. setUp initialises DSMCore, DSMDomain and DSMUI in that order.
 * tearDown closes and clears the database singleton and resets the other instances.
 */
package com.dalvoza.androidsdk.ui

import android.app.Application
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.network.model.DSMNetworkConfig
import com.dalvoza.androidsdk.core.telemetry.DSMTelemetryEnvironment
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryConfig
import com.dalvoza.androidsdk.domain.DSMDomain
import com.dalvoza.androidsdk.domain.db.DocuSignSdkDb
import com.dalvoza.androidsdk.dsmodels.DSSignatureType
import com.dalvoza.androidsdk.listeners.DSDrawListener
import com.dalvoza.androidsdk.ui.activities.DrawSignatureActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Drawing initials: the screen the SDK opens, the strokes drawn on it and the bitmap handed to
 * the integrator's listener when the signer adopts them.
 */
@RunWith(RobolectricTestRunner::class)
class DrawSignatureActivityTest {

    private val context: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        DSMCore.init(
            context,
            "integrator-key",
            DSMTelemetryConfig("instrumentation-key", DSMTelemetryEnvironment.DEMO_ENVIRONMENT),
            DSMNetworkConfig("http://127.0.0.1/", "http://127.0.0.1/restapi/"),
            null,
            null,
            null,
        )
        DSMDomain.init(context)
        DSMUI.init(context)
    }

    @After
    fun tearDown() {
        DocuSignSdkDb.getInstance(context).close()
        DocuSignSdkDb.setInstance(null)
        DSMDomain.setInstance(null)
        DSMCore.instance = null
    }

    @Test
    fun drawnInitialsAreHandedToTheListener() {
        // Stays null unless onFinishedDrawing runs; the !! below then fails the test.
        var adopted: Pair<Bitmap?, DSSignatureType>? = null
        DSMUI.getInstance().drawInitials(context, object : DSDrawListener {
            override fun onFinishedDrawing(image: Bitmap?, typeDS: DSSignatureType) {
                adopted = image to typeDS
            }

            override fun onDrawCanceled() {}

            override fun onError(error: String?) {}
        })

        // Robolectric records started activities instead of launching them, so this is the intent
        // drawInitials sent.
        val intent = shadowOf(context).nextStartedActivity
        val activity = Robolectric.buildActivity(DrawSignatureActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        // The title shows the screen opened in initials mode rather than for a full signature.
        assertEquals("Draw your initials", activity.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())

        val surface = activity.findViewById<View>(R.id.draw_signature_view)!!
        // These three events make one stroke from (20,20) through (100,60) to (150,90).
        stroke(surface, MotionEvent.ACTION_DOWN, 20f, 20f)
        stroke(surface, MotionEvent.ACTION_MOVE, 100f, 60f)
        stroke(surface, MotionEvent.ACTION_UP, 150f, 90f)
        activity.findViewById<View>(R.id.adopt_signature_view)!!.performClick()
        ShadowLooper.idleMainLooper()

        val (bitmap, type) = adopted!!
        assertEquals(DSSignatureType.INITIALS, type)
        // The bounds follow from the stroke's span: 150 − 20 = 130 wide and 90 − 20 = 70 high. The
        // adopted bitmap must be at least that large.
        assertTrue(bitmap!!.width >= 130 && bitmap.height >= 70)
        assertTrue(activity.isFinishing)
    }

    private fun stroke(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // Down time and event time are both the current uptime; the final 0 is the meta state.
        val event = MotionEvent.obtain(time, time, action, x, y, 0)
        view.dispatchTouchEvent(event)
        // Returned to the pool once dispatchTouchEvent has finished with it.
        event.recycle()
    }
}
