package com.brivivio.zalratra.corepresentation.camera

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite

/**
 * Each lambda here is built once, when the object is first accessed, and then shared by every
 * caller, so a composable receiving it gets the same instance on every recomposition.
 */
object CameraViewComposableSingletons {

    /**
     * Switch camera icon composable lambda
     *
     * Prevent allocation of new [Composable] when switch camera icon composable is the same
     */
    internal val switchCameraIconLambda: @Composable RowScope.() -> Unit =
        composableLambdaInstance(1993031384, false, @Composable fun RowScope.() {
            // An aspect ratio of 1 keeps the icon square whatever width the row gives it.
            Icon(
                modifier = Modifier.aspectRatio(1f),
                painter = painterResource(id = R.drawable.ic_toggle_camera),
                contentDescription = stringResource(id = com.brivivio.zalratra.corepresentation.R.string.camera_switch_front_and_rear_button_content_description),
                tint = legacyBackgroundWhite,
            )
        }) as @Composable RowScope.() -> Unit

    /**
     * Empty button content composable lambda
     *
     * Prevent allocation of new [Composable] when empty button content composable is the same
     */
    internal val emptyButtonContentLambda: @Composable RowScope.() -> Unit =
        composableLambdaInstance(36747868, false, @Composable fun RowScope.() {}) as @Composable RowScope.() -> Unit

    /**
     * Capture photo button composable lambda
     *
     * Prevent allocation of new [Composable] when capture photo button composable is the same
     */
    internal val capturePhotoButtonLambda: @Composable () -> Unit = composableLambdaInstance(-938416694, false, @Composable fun() {
        // The callback is a fixed no-op, so the shared lambda captures no state and taps on this
        // button do nothing.
        CapturePhotoButton(isCameraEnabled = true, { })
    }) as @Composable () -> Unit

    /**
     * Camera mode toggle composable lambda
     *
     * Prevent allocation of new [Composable] when camera mode toggle composable is the same
     */
    internal val cameraModeToggleLambda: @Composable () -> Unit = composableLambdaInstance(-1537726662, false, @Composable fun() {
        PctyCameraModeToggleButton(
            modifier = Modifier,
            switchCamera = { },
        )
    }) as @Composable () -> Unit

    /**
     * Camera controls composable lambda
     *
     * Prevent allocation of new [Composable] when camera controls composable is the same
     */
    internal val cameraControlsPreviewLambda: @Composable () -> Unit = composableLambdaInstance(-1145736337, false, @Composable fun() {
        // Enabled controls with the front camera active at a 4:3 ratio; every action is a no-op.
        CameraControls(
            aspectRatio = AspectRatio.Ratio4To3,
            isCameraEnabled = true,
            isFrontCameraActive = true,
            capturePhoto = { },
            switchCameraAspectRatio = { },
            switchCamera = { },
            modifier = Modifier.fillMaxWidth(),
        )
    }) as @Composable () -> Unit

    /**
     * Camera controls disabled composable lambda
     *
     * Prevent allocation of new [Composable] when camera controls disabled composable is the same
     */
    internal val cameraControlsDisabledPreviewLambda: @Composable () -> Unit = composableLambdaInstance(1567256364, false, @Composable fun() {
        // This matches the enabled variant except that isCameraEnabled and isFrontCameraActive are
        // both false.
        CameraControls(
            aspectRatio = AspectRatio.Ratio4To3,
            isCameraEnabled = false,
            isFrontCameraActive = false,
            capturePhoto = { },
            switchCameraAspectRatio = { },
            switchCamera = { },
            modifier = Modifier.fillMaxWidth(),
        )
    }) as @Composable () -> Unit
}
