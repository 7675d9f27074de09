package com.brivivio.zalratra.punchimpl

import android.net.Uri
import android.os.Looper
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.punchimpl.screens.flow.photo.TakePhotoViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * An employee takes the punch photo: the photo chosen with "use photo" is handed back to the punch
 * flow, and taking or retaking alone hands nothing back.
 */
@RunWith(RobolectricTestRunner::class)
class PunchPhotoTest {

    private val server = MockWebServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.start()
        injector = PunchTestKoin.start(server)
    }

    @After
    fun tearDown() {
        PunchTestKoin.stop()
        // Calls the app still retries in the background may keep the server's queue busy.
        runCatching { server.shutdown() }
    }

    @Test
    fun `the used photo is handed back to the punch flow`() {
        val viewModel = injector.userSessionScope.get<TakePhotoViewModel>()
        val photo = Uri.parse("file:///data/punch/photo.jpg")

        viewModel.onTakePhotoButtonClick()
        viewModel.onRetakeButtonClick()
        viewModel.onUsePhotoButtonClick(photo)
        shadowOf(Looper.getMainLooper()).idle()

        val event = runBlocking { withTimeout(10_000) { viewModel.uiEvent.first() } }
        assertEquals(TakePhotoViewModel.UiEvent.Photo(photo), event)
    }
}
