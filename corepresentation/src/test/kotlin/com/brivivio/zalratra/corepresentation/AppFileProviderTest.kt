package com.brivivio.zalratra.corepresentation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Shared logs leave through the app's own FileProvider (authority ".provider" in the manifest);
 * getUriForFile throws when no provider serves the authority.
 */
@RunWith(RobolectricTestRunner::class)
class AppFileProviderTest {

    @Test
    fun `shared logs are served by the app's file provider`() {
        val context = ApplicationProvider.getApplicationContext<Context>()

        val uri = checkNotNull(context.writeIntoFile("request log"))

        assertEquals("${context.packageName}.provider", uri.authority)
        assertEquals("/cache/pcty-log.txt", uri.path)
    }
}
