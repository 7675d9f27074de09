/*
 * Resolves the fallback scanner view model from a Koin scope, renders its state and forwards its
 * one-off result events to the caller. The view model's state decides whether the box shows a live
 * back-camera preview or the captured bitmap, with an overlay drawn on top of either. A capture
 * request from the overlay goes to a single remembered ImageCapture use case. That use case must
 * be the same object that CameraLiveView binds to the camera. Each captured frame reaches the view
 * model's onPictureCapture as a bitmap, together with its rotation in degrees and the screen box
 * size in pixels.
 */
package com.brivivio.zalratra.documentscanner.impl.presentation

import android.content.Context
import android.graphics.Bitmap
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import coil.compose.rememberAsyncImagePainter
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.documentscanner.api.model.CaptureResult
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
internal fun DocumentScannerFallbackScreen(onScanResult: (CaptureResult) -> Unit) {
    // Picks the Koin scope by type: the global scope if the view model class is a GlobalViewModel
    // subtype, and the user session scope otherwise.
    val scope: Scope = if (GlobalViewModel::class.java.isAssignableFrom(DocumentScannerFallbackViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when no owner is provided, so the view model
    // is never resolved without a store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is stored in the owner's ViewModelStore, so recompositions get the same
    // instance back rather than a new one.
    val viewModel: DocumentScannerFallbackViewModel = resolveViewModel(
        DocumentScannerFallbackViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope
    )

    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Events are only handled while the screen is at least started
    val uiEvents = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if a different flow instance is
    // supplied. repeatOnLifecycle cancels the collector when the lifecycle drops below STARTED and
    // starts it again on return.
    LaunchedEffect(uiEvents) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvents.collect { event ->
                launch {
                    // The cast throws ClassCastException if the flow ever emits something that is
                    // not a UiEvent.
                    when (val uiEvent = event as DocumentScannerFallbackViewModel.UiEvent) {
                        is DocumentScannerFallbackViewModel.UiEvent.Result ->
                            onScanResult(uiEvent.captureResult)
                    }
                }
            }
        }
    }

    CameraRoll(
        uiState = uiState,
        onCloseClick = viewModel::onCloseClick,
        onPictureCapture = viewModel::onPictureCapture,
        onPictureConfirm = viewModel::onPictureConfirm,
        onPictureRetake = viewModel::onPictureRetake
    )
}

@Composable
internal fun CameraRoll(
    uiState: DocumentScannerFallbackViewModel.UiState,
    onCloseClick: () -> Unit,
    onPictureCapture: (Bitmap, Int, IntSize) -> Unit,
    onPictureConfirm: () -> Unit,
    onPictureRetake: () -> Unit
) {
    val context = LocalContext.current
    // Remembered so that recompositions keep one ImageCapture. The instance bound to the camera is
    // the one takePicture runs on.
    val imageCapture = remember { ImageCapture.Builder().build() }


    BoxWithConstraints(Modifier.fillMaxSize()) {
        when (uiState) {
            is DocumentScannerFallbackViewModel.UiState.CameraLiveView -> {
                CameraLiveView(imageCapture)
            }

            is DocumentScannerFallbackViewModel.UiState.PhotoReview -> {
                CameraRollReview(bitmap = uiState.pictureSource)
            }
        }

        // Converts the box's maximum dp size to pixels with the current density. For example, 360
        // dp wide at density 3 gives 1080 px.
        val size = with(
            receiver = LocalDensity.current,
            block = {
                IntSize(
                    maxWidth.roundToPx(),
                    maxHeight.roundToPx()
                )
            }
        )

        // Rebuilt whenever one of its keys changes, so a capture never reports an outdated size or
        // callback.
        val onCapture: () -> Unit = remember(imageCapture, context, onPictureCapture, size) {
            {
                imageCapture.takePicture(
                    ContextCompat.getMainExecutor(context),
                    object : ImageCapture.OnImageCapturedCallback() {
                        // Runs on the main executor. The ImageProxy becomes a Bitmap, and the
                        // rotation from its image info is passed alongside it unchanged.
                        override fun onCaptureSuccess(image: ImageProxy) {
                            super.onCaptureSuccess(image)
                            onPictureCapture(image.toBitmap(), image.imageInfo.rotationDegrees, size)
                        }
                    }
                )
            }
        }

        // Placed after the content in the box, so it draws above the preview or the review image.
        FallbackScreenOverlay(
            uiState = uiState,
            onRequestCapture = onCapture,
            onPictureConfirm = onPictureConfirm,
            onPictureRetake = onPictureRetake,
            onCloseClick = onCloseClick
        )
    }
}


@Composable
private fun CameraLiveView(capture: ImageCapture) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    val previewUseCase = Preview.Builder().build()
    val previewView = remember { PreviewView(context) }

    // Runs once each time this composable enters composition. unbindAll clears use cases already
    // bound on the process-wide provider before the preview and capture are bound to this
    // lifecycle owner.
    LaunchedEffect(Unit) {
        val cameraProvider = context.getCameraProvider()
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(
            lifecycleOwner,
            cameraSelector,
            previewUseCase,
            capture
        )

        // Bind the camera preview to the PreviewView
        previewUseCase.setSurfaceProvider(previewView.surfaceProvider)
    }

    // The factory returns the remembered PreviewView, which is the same view whose surface
    // provider the preview use case is given.
    AndroidView(
        factory = { previewView },
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * Turns the provider's future into a suspend call. The listener runs on the main executor once the
 * future completes, so get() returns without waiting.
 */
private suspend fun Context.getCameraProvider(): ProcessCameraProvider {
    return suspendCoroutine { continuation ->
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this@getCameraProvider)
        cameraProviderFuture.addListener(
            {
                continuation.resume(cameraProviderFuture.get())
            },
            ContextCompat.getMainExecutor(this@getCameraProvider)
        )
    }
}

/**
 * Coil loads the in-memory bitmap to fill the screen. There is no content description.
 */
@Composable
private fun CameraRollReview(bitmap: Bitmap) {
    Image(
        painter = rememberAsyncImagePainter(bitmap),
        contentDescription = null,
        modifier = Modifier.fillMaxSize()
    )
}

@Composable
private fun CameraRollPreview() {
    LegacyBrivivioTheme {
    }
}
