/*
 * Caches one composable lambda that draws CameraRoll in its live-view state with callbacks that do
 * nothing. The lambda first decides from its changed bits whether to run or skip, then wraps its
 * body in trace events only while tracing is active. Each of the four callbacks is stored in the
 * composition on first run and read back afterwards, so CameraRoll receives the same instances on
 * every recomposition. The lambda is built once inside the object and shared by whoever reads the
 * field.
 */
package com.brivivio.zalratra.documentscannerimpl.presentation

import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.IntSize

/**
 * Covers the casts of remembered values, which come back untyped and must be cast to function
 * types.
 */
@Suppress("UNCHECKED_CAST")
internal object `ComposableSingletons$DocumentScannerFallbackScreenKt` {
    // CameraRoll in the live-view state with remembered no-op callbacks
    internal val `lambda$2023013778`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            2023013778,
            false,
        ) { composer: Composer, changed: Int ->
            sourceInformation(
                composer,
                "C137@5437L2,138@5468L14,139@5511L2,140@5541L2,135@5327L223:DocumentScannerFallbackScreen.kt#ynfd7k",
            )
            // Runs the body unless the low two bits equal 0b10: changed = 2 gives 2 != 2, false,
            // so the composer may skip, while changed = 3 runs the body.
            if (composer.shouldExecute((changed and 0b0011) != 0b0010, changed and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        2023013778,
                        changed,
                        -1,
                        "com.brivivio.zalratra.documentscannerimpl.presentation.ComposableSingletons\$DocumentScannerFallbackScreenKt.lambda\$2023013778.<anonymous> (DocumentScannerFallbackScreen.kt:135)",
                    )
                }
                val state: DocumentScannerFallbackViewModel.UiState =
                    DocumentScannerFallbackViewModel.UiState.CameraLiveView

                sourceInformationMarkerStart(composer, -1503940716, "CC(remember):DocumentScannerFallbackScreen.kt#9igjgp")
                // On first composition the slot holds Composer.Empty, so a new lambda is built and
                // stored; later passes read back the stored one.
                var switchCameraValue = composer.rememberedValue()
                if (switchCameraValue == Composer.Empty) {
                    switchCameraValue = {}
                    composer.updateRememberedValue(switchCameraValue)
                }
                val onSwitchCamera = switchCameraValue as () -> Unit
                sourceInformationMarkerEnd(composer)

                sourceInformationMarkerStart(composer, -1503939712, "CC(remember):DocumentScannerFallbackScreen.kt#9igjgp")
                var capturePhotoValue = composer.rememberedValue()
                if (capturePhotoValue == Composer.Empty) {
                    // Ignores the bitmap, integer and size it is given.
                    capturePhotoValue = { _: Bitmap, _: Int, _: IntSize -> }
                    composer.updateRememberedValue(capturePhotoValue)
                }
                val onCapturePhoto = capturePhotoValue as (Bitmap, Int, IntSize) -> Unit
                sourceInformationMarkerEnd(composer)

                sourceInformationMarkerStart(composer, -1503938348, "CC(remember):DocumentScannerFallbackScreen.kt#9igjgp")
                var submitPhotoValue = composer.rememberedValue()
                if (submitPhotoValue == Composer.Empty) {
                    submitPhotoValue = {}
                    composer.updateRememberedValue(submitPhotoValue)
                }
                val onSubmitPhoto = submitPhotoValue as () -> Unit
                sourceInformationMarkerEnd(composer)

                sourceInformationMarkerStart(composer, -1503937388, "CC(remember):DocumentScannerFallbackScreen.kt#9igjgp")
                var closeCameraValue = composer.rememberedValue()
                if (closeCameraValue == Composer.Empty) {
                    closeCameraValue = {}
                    composer.updateRememberedValue(closeCameraValue)
                }
                val onCloseCamera = closeCameraValue as () -> Unit
                sourceInformationMarkerEnd(composer)

                // Arguments are positional: the state, the four callbacks in order, then the
                // composer and a fixed changed mask.
                CameraRoll(
                    state,
                    onSwitchCamera,
                    onCapturePhoto,
                    onSubmitPhoto,
                    onCloseCamera,
                    composer,
                    28086,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Nothing changed, so the group's stored output is reused.
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
}
