package com.brivivio.zalratra.documentscannerimpl

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.brivivio.zalratra.documentscanner.DocumentScannerScreenProvider
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import com.brivivio.zalratra.documentscanner.model.DocumentScanningConfig
import com.brivivio.zalratra.documentscannerimpl.di.registerDocumentScannerModule
import com.brivivio.zalratra.onboardingdata.OnboardingDataTestKoin
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerActivity
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Scanning a paper document: the screen opens the ML Kit scanner, and a scan the user backs out
 * of reaches the caller as a cancelled capture.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentScannerTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private val server = MockWebServer()
    private val results = mutableListOf<CaptureResult>()

    @Before
    fun setUp() {
        server.start()
        OnboardingDataTestKoin.start(server) { registerDocumentScannerModule() }
    }

    @After
    fun tearDown() {
        OnboardingDataTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a scan the user backs out of is handed back as a cancel`() {
        val provider = GlobalContext.get().get<DocumentScannerScreenProvider>()
        val host = OnboardingDataTestKoin.show {
            provider.DocumentScannerScreen(
                config = DocumentScanningConfig(),
                onDocumentScanResult = { results += it },
                onGoToSettingsButtonClick = {},
            )
        }
        OnboardingDataTestKoin.waitUntil(composeRule) { shadowOf(host).lastIntentSenderRequest != null }

        // The scanner the screen started runs and reports its result to the screen's launcher.
        val scanIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(GmsDocumentScannerActivity::class.java.name, scanIntent.component?.className)
        val scanner = Robolectric.buildActivity(GmsDocumentScannerActivity::class.java, scanIntent).setup().get()
        host.activityResultRegistry.dispatchResult(
            shadowOf(host).lastIntentSenderRequest.requestCode,
            shadowOf(scanner).resultCode,
            shadowOf(scanner).resultIntent,
        )
        OnboardingDataTestKoin.waitUntil(composeRule) { results.isNotEmpty() }

        assertEquals(listOf(CaptureResult.Cancel), results)
    }
}
