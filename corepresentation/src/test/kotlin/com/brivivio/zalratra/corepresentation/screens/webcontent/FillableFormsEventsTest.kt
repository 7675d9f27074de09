/*
 * Feeds two UI events through collectUiEvents, with a real WebView held in a Compose state. The
 * call runs inside runBlocking, so collection ends before anything is checked. The script event is
 * checked through Robolectric's record of the last evaluated script, and the exit through the
 * values passed to onNavigateBackWithResult.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The fillable-forms screen's events as PctyFillableFormsWebContent collects them: scripts run in
 * the form's web view, and NavigateUp (the confirmed exit) leaves the form without a result.
 */
@RunWith(RobolectricTestRunner::class)
class FillableFormsEventsTest {

    @Test
    fun `scripts run in the web view and a confirmed exit leaves without a result`() {
        val webView = WebView(ApplicationProvider.getApplicationContext())
        val results = mutableListOf<Boolean>()

        runBlocking {
            // flowOf completes after its two items, so collectUiEvents returns and runBlocking
            // ends.
            collectUiEvents(
                source = flowOf(
                    FillableFormsWebContentViewModel.UiEvent.EvaluateJavascript(
                        script = "mobileSigner.sendButtons()",
                    ),
                    FillableFormsWebContentViewModel.UiEvent.NavigateUp,
                ),
                onNavigateBackWithResult = { results += it },
                webViewRef = mutableStateOf(webView),
            )
        }

        assertEquals("mobileSigner.sendButtons()", shadowOf(webView).lastEvaluatedJavascript)
        // The confirmed exit reports false exactly once, and the script event reports nothing.
        assertEquals(listOf(false), results)
    }
}
