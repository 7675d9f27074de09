/*
 * Shows a camera capture screen that displays either a live back-camera preview or a review of the
 * captured bitmap, with an overlay of controls on top. DocumentScannerFallbackScreen resolves the
 * view model from a Koin scope, draws CameraRoll from its UI state and passes result events to the
 * caller. CameraRoll keeps one ImageCapture, which CameraLiveView binds to the lifecycle. Each
 * capture sends the bitmap, its rotation and the container size in pixels back to the view model.
 */
package com.brivivio.zalratra.documentscannerimpl.presentation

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
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import coil3.compose.rememberAsyncImagePainter
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@OptIn(KoinInternalApi::class)
@Composable
fun DocumentScannerFallbackScreen(
    onScanResult: (CaptureResult) -> Unit
) {
    // The scope is chosen by type: a view model that implements GlobalViewModel comes from the
    // global scope, and any other comes from the user-session scope.
    val scope: Scope = if (GlobalViewModel::class.java.isAssignableFrom(DocumentScannerFallbackViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolved in the owner's ViewModelStore within the chosen scope, with no key, qualifier or
    // parameters passed.
    val viewModel = resolveViewModel(
        DocumentScannerFallbackViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Forward one-off events while the screen is at least started
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the collector restarts only when the view model exposes a
    // different flow. Collection pauses when the lifecycle drops below STARTED and resumes when it
    // returns.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is DocumentScannerFallbackViewModel.UiEvent.Result -> onScanResult(event.captureResult)
                    }
                }
            }
        }
    }

    CameraRoll(
        state = uiState,
        onCloseClick = viewModel::onCloseClick,
        onPictureCapture = viewModel::onPictureCapture,
        onPictureConfirm = viewModel::onPictureConfirm,
        onPictureRetake = viewModel::onPictureRetake
    )
}

@Composable
internal fun CameraRoll(
    state: DocumentScannerFallbackViewModel.UiState,
    onCloseClick: () -> Unit,
    onPictureCapture: (Bitmap, Int, IntSize) -> Unit,
    onPictureConfirm: () -> Unit,
    onPictureRetake: () -> Unit
) {
    val context = LocalContext.current

    // Remembered so that the camera binding and the capture button share one ImageCapture instance
    // across recompositions.
    val capture: ImageCapture = remember {
        ImageCapture.Builder().build()
    }

    BoxWithConstraints(
        modifier = Modifier.fillMaxSize()
    ) {
        // Layer 1: Either the live camera feed or the photo review
        when (state) {
            is DocumentScannerFallbackViewModel.UiState.CameraLiveView -> {
                CameraLiveView(capture = capture)
            }
            is DocumentScannerFallbackViewModel.UiState.PhotoReview -> {
                CameraRollReview(pictureSource = state.pictureSource)
            }
        }

        // Layer 2: The overlay UI on top
        val density = LocalDensity.current
        // Constraints are rounded to whole pixels (for example, 360dp at density 2.0 gives 720px),
        // so the view model gets the on-screen size along with the picture.
        val boxWidthPx = with(density) { maxWidth.roundToPx() }
        val boxHeightPx = with(density) { maxHeight.roundToPx() }
        val size = IntSize(width = boxWidthPx, height = boxHeightPx)

        // Rebuilt whenever the size or the callback changes, so each capture reports the current
        // container size. The result callback runs on the main executor.
        val onCapture = remember(capture, context, onPictureCapture, size) {
            {
                capture.takePicture(
                    ContextCompat.getMainExecutor(context),
                    object : ImageCapture.OnImageCapturedCallback() {
                        // Only success is handled here. The bitmap is passed on without rotation,
                        // and the rotation degrees are sent separately for the view model to
                        // apply.
                        override fun onCaptureSuccess(image: ImageProxy) {
                            super.onCaptureSuccess(image)

                            val bitmap = image.toBitmap()
                            val rotationDegrees = image.imageInfo.rotationDegrees // Get rotation
                            onPictureCapture(bitmap, rotationDegrees, size)
                        }
                    }
                )
            }
        }

        FallbackScreenOverlay(
            uiState = state,
            onCaptureClick = onCapture,
            onConfirmClick = onPictureConfirm,
            onRetakeClick = onPictureRetake,
            onCloseClick = onCloseClick
        )
    }
}

@Composable
private fun CameraLiveView(capture: ImageCapture) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current

    // A new Preview is built on every recomposition. The effect below is keyed on Unit and runs
    // once per entry into composition, so only the Preview built at that point gets bound.
    val preview = Preview.Builder().build()
    val previewView = remember {
        PreviewView(context)
    }

    LaunchedEffect(Unit) {
        val cameraProvider = context.getCameraProvider()
        // Earlier bindings are cleared first. Then the back camera is bound with the preview and
        // capture use cases to this lifecycle owner, and takePicture depends on this binding.
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(
            lifecycleOwner,
            CameraSelector.DEFAULT_BACK_CAMERA,
            preview,
            capture
        )
        // Attached after binding, so frames appear in the remembered PreviewView that the
        // AndroidView factory returns.
        preview.setSurfaceProvider(previewView.surfaceProvider)
    }

    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { previewView }
    )
}

@Composable
private fun CameraRollReview(pictureSource: Bitmap) {
    Image(
        modifier = Modifier.fillMaxSize(),
        painter = rememberAsyncImagePainter(pictureSource),
        contentDescription = null
    )
}

/**
 * Turns the provider future into a suspend call that resumes on the main executor once the
 * provider is ready.
 */
private suspend fun Context.getCameraProvider(): ProcessCameraProvider = suspendCoroutine { continuation ->
    ProcessCameraProvider.getInstance(this).also { cameraProvider ->
        cameraProvider.addListener({
            continuation.resume(cameraProvider.get())
        }, ContextCompat.getMainExecutor(this))
    }
}

@androidx.compose.ui.tooling.preview.Preview
@Composable
private fun CameraRollPreview() {
    LegacyBrivivioTheme {
    }
}
