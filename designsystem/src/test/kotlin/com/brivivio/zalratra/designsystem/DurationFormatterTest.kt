/*
 * Checks the formatDuration extension on kotlin Durations against the resources of Robolectric's
 * application context. A sum such as 1 day, 2 h and 5 s has zero minutes, and no minutes part
 * appears in its text.
 */
package com.brivivio.zalratra.designsystem

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.brivivio.zalratra.designsystem.utils.formatDuration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds

/**
 * Durations read largest part first, skip the parts that are zero and fall back to "0 s".
 */
@RunWith(RobolectricTestRunner::class)
class DurationFormatterTest {

    private val resources = ApplicationProvider.getApplicationContext<Context>().resources

    @Test
    fun `zero parts are skipped and an empty duration reads as seconds`() {
        assertEquals("1 day 2 h 5 s", (1.days + 2.hours + 5.seconds).formatDuration(resources))
        assertEquals("3 days", 3.days.formatDuration(resources))
        // A zero duration still gives "0 s" rather than an empty string.
        assertEquals("0 s", Duration.ZERO.formatDuration(resources))
    }
}
