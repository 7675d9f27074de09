package com.brivivio.zalratra.qaimpl

import android.os.Looper
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.qaimpl.di.registerQaKoinModule
import com.brivivio.zalratra.qaimpl.presentation.forceupgradesettings.ForceUpgradeSettingsViewModel
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * QA force-upgrade settings: the version typed on the screen goes to the app-management API as
 * the platform's bad version, and the screen is told to close once the server takes it.
 */
@RunWith(RobolectricTestRunner::class)
class ForceUpgradeSettingsTest {

    private val server = MockWebServer()
    private lateinit var viewModel: ForceUpgradeSettingsViewModel

    @Before
    fun setUp() {
        server.start()
        QaTestKoin.start(server) { registerQaKoinModule() }
        viewModel = GlobalContext.get().get()
    }

    @After
    fun tearDown() {
        QaTestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `the typed bad version is sent for android and the screen closes`() {
        server.enqueue(MockResponse().setResponseCode(200))

        viewModel.onBadVersionChange(" 4.12.0 ")
        viewModel.onSubmitClick()

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("PUT", request.method)
        assertTrue(request.path!!.endsWith("v1/appManagement/forceUpgradeSettings"))
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"platform\":\"android\""))
        assertTrue(body, body.contains("\"badVersions\":[\"4.12.0\"]"))
        val event = runBlocking {
            withTimeout(5_000) {
                while (viewModel.uiState.value.isSubmitting) idleMain()
                viewModel.uiEvent.first()
            }
        }
        assertEquals(ForceUpgradeSettingsViewModel.UiEvent.NavigateUp, event)
    }

    @Test
    fun `a malformed version is refused without a request`() {
        viewModel.onBadVersionChange("v4")
        viewModel.onSubmitClick()
        idleMain()

        assertEquals(
            "Incorrect version format",
            (viewModel.uiState.value.error as UiText.DynamicString).text,
        )
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS))
    }

    private fun idleMain() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}
