package com.brivivio.zalratra.documentscannerimpl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.ui.unit.IntSize
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import com.brivivio.zalratra.documentscannerimpl.di.registerDocumentScannerModule
import com.brivivio.zalratra.documentscannerimpl.presentation.DocumentScannerFallbackViewModel
import com.brivivio.zalratra.documentscannerimpl.presentation.DocumentScannerFallbackViewModel.UiEvent
import com.brivivio.zalratra.documentscannerimpl.presentation.DocumentScannerFallbackViewModel.UiState
import com.brivivio.zalratra.testsupport.TestKoin
import com.brivivio.zalratra.testsupport.awaitUntil
import com.brivivio.zalratra.testsupport.awaitValue
import java.io.File
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Scanning a paper document with the app's own scanner (the one it falls back to where the ML Kit
 * scanner is not there): the camera hands it a photo, which it turns upright, fits to the view and
 * crops to the document mask, and the page it saves goes back to the caller as the scan.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentScannerTest {

    private val server = MockWebServer()
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        server.start()
        injector = TestKoin.start(server) { registerDocumentScannerModule() }
    }

    @After
    fun tearDown() {
        TestKoin.stop()
        server.shutdown()
    }

    @Test
    fun `a photo the camera takes is cropped to the document and handed back as the scanned page`() {
        val scanner = injector.globalScope.get<DocumentScannerFallbackViewModel>()
        val events = TestKoin.collect(scanner.uiEvent)
        // As a phone's camera gives it: a landscape frame to be turned a quarter for the portrait view.
        val frame = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)

        scanner.onPictureCapture(frame, imageRotationDegrees = 90, viewPortSize = IntSize(300, 400))
        val review = scanner.uiState.awaitValue { it is UiState.PhotoReview } as UiState.PhotoReview
        assertEquals(300 to 400, review.pictureSource.width to review.pictureSource.height)
        scanner.onPictureConfirm()

        awaitUntil { events.isNotEmpty() }
        val page = ((events.single() as UiEvent.Result).captureResult as CaptureResult.Success).uris.single()
        val saved = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        val jpeg = File(page.path!!).readBytes()
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, saved)
        // The mask keeps the middle 85% of the width, and a height of 63% of that.
        assertEquals(255 to 160, saved.outWidth to saved.outHeight)
    }
}
