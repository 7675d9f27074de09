/*
 * Renders a full-screen CameraX capture screen in Compose: a live preview with a bottom control
 * bar holding a camera toggle, a shutter and an aspect-ratio button. CameraView builds an
 * ImageCapture use case from the settings and reads the display rotation. It passes both to
 * CameraPreview, which binds the preview and capture use cases to the current lifecycle only once
 * its PreviewView has been laid out with a nonzero size. The shutter click stamps the current
 * rotation onto the ImageCapture and hands it to the caller, who performs the capture. The camera
 * provider comes from getCameraProviderOrNull, and a null provider is reported through
 * onCameraPreviewError.
 */
package com.brivivio.zalratra.corepresentation.camera

import android.content.Context
import android.os.Build
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.hasAnyCamera
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyCameraControlsBackground
import com.brivivio.zalratra.designsystem.legacy.color.legacyEightyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyShutterPressedColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyShutterUnpressedColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyThirtyMediumGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Entry composable for the capture screen. It owns the ImageCapture instance shared by the preview
 * binding and the shutter callback, so the photo is taken with the same use case that is bound to
 * the camera.
 */
@Composable
fun CameraView(
    cameraSettings: ImageCaptureSettings,
    isCaptureEnabled: Boolean,
    onTakePhotoButtonClick: (ImageCapture) -> Unit,
    onToggleAspectRatioClick: () -> Unit,
    onToggleCameraClick: () -> Unit,
    onCameraPreviewError: () -> Unit
) {
    val context = LocalContext.current
    val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    // Context.display is only available from API 30 (R), so older devices fall back to the
    // deprecated defaultDisplay from WindowManager. The value is one of the Surface.ROTATION_*
    // constants.
    val rotation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        context.display.rotation
    } else {
        windowManager.defaultDisplay.rotation
    }
    // Keyed on cameraSettings, so any change to the settings object yields a new ImageCapture.
    // That new instance is also a LaunchedEffect key in CameraPreview, which forces a rebind with
    // the new configuration.
    val imageCapture: ImageCapture = remember(cameraSettings) {
        getImageCaptureUseCase(cameraSettings)
    }
    // A 16:9 preview is pinned to the top of the screen, while every other ratio is centred in the
    // black background.
    val contentAlignment = if (cameraSettings.aspectRatio == AspectRatio.Ratio16To9) {
        Alignment.TopCenter
    } else {
        Alignment.Center
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .testTag(CameraTestIds.capturingView),
        contentAlignment = contentAlignment
    ) {
        // The preview is declared first so that CameraControls, declared after it in the same Box,
        // is drawn on top of it.
        CameraPreview(
            cameraSettings = cameraSettings,
            capture = imageCapture,
            rotation = rotation,
            onCameraPreviewError = onCameraPreviewError
        )
        CameraControls(
            ratio = cameraSettings.aspectRatio,
            isCaptureEnabled = isCaptureEnabled,
            cameraToggleAvailable = cameraSettings.isCameraToggleAvailable,
            onTakePhotoClick = {
                // Applies the current display rotation right before the capture
                imageCapture.targetRotation = rotation
                onTakePhotoButtonClick(imageCapture)
            },
            onToggleAspectRatioClick = onToggleAspectRatioClick,
            onToggleCameraClick = onToggleCameraClick,
            modifier = Modifier
                .fillMaxWidth()
                .background(legacyCameraControlsBackground)
                .height(128.dp)
                .align(Alignment.BottomCenter)
        )
    }
}

/**
 * Hosts a PreviewView and binds preview plus capture to the lifecycle. Binding is deferred until
 * the view reports a real size, and it is redone whenever the selector, size, rotation or either
 * use case changes.
 */
@Composable
private fun CameraPreview(
    cameraSettings: ImageCaptureSettings,
    capture: ImageCapture,
    rotation: Int,
    onCameraPreviewError: () -> Unit
) {
    // IntSize.Zero means "not laid out yet" and gates the binding block below.
    var previewSize by remember { mutableStateOf(IntSize.Zero) }
    val previewLayoutChangeListener = remember {
        // Remembered once so that the exact same listener instance is added in the factory and
        // removed in onRelease. Zero-sized layouts are ignored, so after the first real layout
        // previewSize never goes back to Zero.
        View.OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            if (view.width > 0 && view.height > 0) {
                previewSize = IntSize(view.width, view.height)
            }
        }
    }
    val aspectRatio = cameraSettings.aspectRatio
    // Rebuilt only when rotation or aspect ratio changes. It requests the ratio's CameraX value
    // with automatic fallback, so a device lacking that exact ratio still gets the nearest
    // supported stream.
    val preview = remember(rotation, aspectRatio) {
        Preview.Builder()
            .setTargetRotation(rotation)
            .setResolutionSelector(
                ResolutionSelector.Builder()
                    .setAspectRatioStrategy(
                        AspectRatioStrategy(
                            aspectRatio.cameraXValue,
                            AspectRatioStrategy.FALLBACK_RULE_AUTO
                        )
                    )
                    .build()
            )
            .build()
    }

    // Camera binding waits until the preview view has been laid out
    if (previewSize != IntSize.Zero) {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        val cameraSelector = cameraSettings.cameraSelector

        // Any key change cancels the running effect and starts a new one. For example, switching
        // the camera selector or rotating the device reruns the whole unbind-and-bind sequence.
        LaunchedEffect(cameraSelector, previewSize, rotation, capture, preview) {
            val cameraProvider = context.getCameraProviderOrNull()
            if (cameraProvider != null) {
                // If the requested camera is absent, nothing is bound and no error is reported;
                // the preview simply stays black.
                if (cameraProvider.hasCamera(cameraSelector)) {
                    // Clears every use case bound through this provider, including the previous
                    // preview and capture instances, so that only the current pair stays attached
                    // after the rebind.
                    cameraProvider.unbindAll()
                    cameraProvider.bindToLifecycle(
                        lifecycleOwner,
                        cameraSelector,
                        preview,
                        capture
                    )
                }
            } else {
                // Only a null provider counts as an error here, which happens either when no
                // camera is present or when the provider future fails.
                onCameraPreviewError()
            }
        }
    }

    AndroidView(
        factory = { context ->
            PreviewView(context).apply {
                // FILL_CENTER scales the stream to cover the view and crops the overflow, rather
                // than letterboxing it.
                scaleType = PreviewView.ScaleType.FILL_CENTER
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // This listener is what drives previewSize, and through it the camera binding.
                addOnLayoutChangeListener(previewLayoutChangeListener)
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .aspectRatio(aspectRatio.previewValue),
        onRelease = { view ->
            view.removeOnLayoutChangeListener(previewLayoutChangeListener)
        },
        update = {
            preview.setSurfaceProvider(it.surfaceProvider)
        }
    )
}

/**
 * Bottom bar layout: the optional camera toggle sits at the start, the shutter is centred, and the
 * ratio button sits at the end. All three are children of one Box, so they overlap freely instead
 * of flowing side by side.
 */
@Composable
internal fun CameraControls(
    ratio: AspectRatio,
    isCaptureEnabled: Boolean,
    cameraToggleAvailable: Boolean,
    onTakePhotoClick: () -> Unit,
    onToggleAspectRatioClick: () -> Unit,
    onToggleCameraClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.space_4xl),
        contentAlignment = Alignment.TopStart
    ) {
        // When the toggle is hidden, its slot is left empty and the other two buttons do not
        // shift, because each one is aligned independently.
        if (cameraToggleAvailable) {
            PctyCameraModeToggleButton(
                modifier = Modifier.align(Alignment.CenterStart),
                onToggleCameraClick = onToggleCameraClick
            )
        }
        CapturePhotoButton(
            isCaptureEnabled = isCaptureEnabled,
            onTakePhotoClick = onTakePhotoClick,
            modifier = Modifier
                .align(Alignment.Center)
                .testTag(CameraTestIds.takeButton)
                .size(88.dp)
        )
        AspectRatioButton(
            ratio = ratio,
            onClick = onToggleAspectRatioClick,
            modifier = Modifier.align(Alignment.CenterEnd)
        )
    }
}

/**
 * Circular button showing the current ratio's label in small monospace text. Tapping it only
 * forwards the click; the new ratio arrives back through the settings.
 */
@Composable
private fun AspectRatioButton(
    modifier: Modifier,
    ratio: AspectRatio,
    onClick: () -> Unit
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.size(58.dp),
        shape = CircleShape,
        border = BorderStroke(borders.weight.default, Color.White),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = legacyThirtyMediumGray,
            contentColor = Color.DarkGray
        )
    ) {
        Text(
            text = ratio.label,
            color = Color.White,
            fontSize = 10.sp,
            fontFamily = FontFamily.Monospace
        )
    }
}

/**
 * Circular button with a refresh icon that requests a switch to the other camera. It has no
 * content description, so screen readers get no label for it.
 */
@Composable
internal fun PctyCameraModeToggleButton(
    modifier: Modifier,
    onToggleCameraClick: () -> Unit
) {
    OutlinedButton(
        onClick = onToggleCameraClick,
        modifier = modifier
            .testTag(CameraTestIds.toggleModeButton)
            .size(58.dp),
        shape = CircleShape,
        border = BorderStroke(borders.weight.default, Color.White),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = legacyThirtyMediumGray,
            contentColor = Color.DarkGray
        )
    ) {
        Icon(
            imageVector = Icons.Filled.Refresh,
            contentDescription = null,
            tint = Color.White
        )
    }
}

/**
 * Two nested circles: a disabled outer button that only draws the white ring and background, and
 * an inner button that receives the actual click.
 */
@Composable
internal fun CapturePhotoButton(
    isCaptureEnabled: Boolean,
    onTakePhotoClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // This interaction source is handed to the inner button, so its pressed state drives the
    // colour and padding computed for the outer ring.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val shutterColor = if (isPressed) legacyShutterPressedColor else legacyShutterUnpressedColor
    // Pressing shrinks the outer padding from space_lg to space_md. The inner disc therefore grows
    // by that difference, which gives the press a visible effect.
    val contentPadding = PaddingValues(if (isPressed) spacing.space_md else spacing.space_lg)

    // The outer button only draws the ring; clicks go to the inner shutter button
    OutlinedButton(
        onClick = {},
        modifier = modifier,
        enabled = false,
        shape = CircleShape,
        border = BorderStroke(borders.weight.heaviest, legacyWhite),
        colors = ButtonDefaults.outlinedButtonColors(
            backgroundColor = legacyThirtyMediumGray,
            contentColor = Color.DarkGray
        ),
        contentPadding = contentPadding
    ) {
        // aspectRatio(1f) keeps the inner button square so CircleShape renders it as a true
        // circle. When isCaptureEnabled is false, clicks and the pressed animation are both
        // suppressed.
        Button(
            onClick = onTakePhotoClick,
            modifier = Modifier.aspectRatio(1f),
            enabled = isCaptureEnabled,
            interactionSource = interactionSource,
            shape = CircleShape,
            border = BorderStroke(6.dp, legacyEightyMediumGray),
            colors = ButtonDefaults.buttonColors(backgroundColor = shutterColor)
        ) {}
    }
}

/**
 * Design-time preview of the shutter in its enabled state.
 */
@Composable
private fun PreviewCapturePictureButton() {
    LegacyBrivivioTheme {
        CapturePhotoButton(isCaptureEnabled = true, onTakePhotoClick = {})
    }
}

/**
 * Design-time preview of the camera toggle button.
 */
@Composable
private fun PctyCameraModeToggleButtonPreview() {
    LegacyBrivivioTheme {
        PctyCameraModeToggleButton(modifier = Modifier, onToggleCameraClick = {})
    }
}

/**
 * Design-time preview of the full control bar with every button enabled.
 */
@Composable
private fun CameraControlsPreview() {
    LegacyBrivivioTheme {
        CameraControls(
            ratio = AspectRatio.Ratio16To9,
            isCaptureEnabled = true,
            cameraToggleAvailable = true,
            onTakePhotoClick = {},
            onToggleAspectRatioClick = {},
            onToggleCameraClick = {}
        )
    }
}

/**
 * Same bar as above but with capture disabled, to show the inactive shutter.
 */
@Composable
private fun CameraControlsButtonsDisabledPreview() {
    LegacyBrivivioTheme {
        CameraControls(
            ratio = AspectRatio.Ratio16To9,
            isCaptureEnabled = false,
            cameraToggleAvailable = true,
            onTakePhotoClick = {},
            onToggleAspectRatioClick = {},
            onToggleCameraClick = {}
        )
    }
}

/**
 * Builds the capture use case from the settings' capture mode, JPEG quality and aspect ratio. The
 * resolution is capped at the ratio's maxPhotoResolution; when that exact size is unsupported,
 * CLOSEST_LOWER picks the nearest smaller supported size, never a larger one.
 */
private fun getImageCaptureUseCase(cameraSettings: ImageCaptureSettings): ImageCapture {
    val maxPhotoResolution = cameraSettings.aspectRatio.maxPhotoResolution

    return ImageCapture.Builder()
        .setCaptureMode(cameraSettings.captureMode)
        .setJpegQuality(cameraSettings.jpegQuality)
        .setResolutionSelector(
            ResolutionSelector.Builder()
                .setAspectRatioStrategy(
                    AspectRatioStrategy(
                        cameraSettings.aspectRatio.cameraXValue,
                        AspectRatioStrategy.FALLBACK_RULE_AUTO
                    )
                )
                .setResolutionStrategy(
                    ResolutionStrategy(
                        Size(maxPhotoResolution.width, maxPhotoResolution.height),
                        ResolutionStrategy.FALLBACK_RULE_CLOSEST_LOWER
                    )
                )
                .build()
        )
        .build()
}

/**
 * Suspends until CameraX's process-wide provider is ready. It returns null without touching
 * CameraX when hasAnyCamera is false, and also returns null when the provider future fails with an
 * ExecutionException.
 */
@IgnoreByKover
suspend fun Context.getCameraProviderOrNull(): ProcessCameraProvider? {
    if (!hasAnyCamera()) {
        return null
    }
    // getInstance returns a ListenableFuture. The listener below converts its completion into a
    // coroutine resume.
    val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

    // suspendCoroutine is not cancellable, so a cancelled caller still waits for the future's
    // listener to run. The listener executes on the main thread through the main executor.
    return suspendCoroutine { continuation ->
        cameraProviderFuture.addListener({
            val cameraProvider = try {
                cameraProviderFuture.get()
            } catch (e: ExecutionException) {
                null
            }

            // Resumes exactly once, with either the provider or null.
            continuation.resume(cameraProvider)
        }, ContextCompat.getMainExecutor(this))
    }
}
