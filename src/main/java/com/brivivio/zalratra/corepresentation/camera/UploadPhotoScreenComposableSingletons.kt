package com.brivivio.zalratra.corepresentation.camera

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.prompts.PromptIcon
import com.brivivio.zalratra.designsystem.R

object UploadPhotoScreenComposableSingletons {

    /**
     * Prevent allocation of new [Composable] when upload photo screen composable is the same
     */
    internal val promptIconLambda: @Composable () -> Unit = composableLambdaInstance(906723472, false, @Composable fun() {
        // The painter and the description are resolved from resources at composition time, so they
        // follow the current configuration.
        PromptIcon(
            icon = painterResource(
                id = R.drawable.ic_camera_black,
            ),
            contentDescription = stringResource(
                id = com.brivivio.zalratra.corepresentation.R.string.camera_take_photo,
            ),
        )
    }) as @Composable () -> Unit

    /**
     * Prevent allocation of new [Composable] when upload photo screen composable is the same
     */
    internal val promptIconDisabledLambda: @Composable () -> Unit = composableLambdaInstance(-1215275933, false, @Composable fun() {
        PromptIcon(
            icon = painterResource(
                id = R.drawable.ic_camera_black,
            ),
            contentDescription = stringResource(
                id = com.brivivio.zalratra.corepresentation.R.string.camera_take_photo,
            ),
        )
    }) as @Composable () -> Unit

    /**
     * Photo not uploaded composable lambda
     *
     * Prevent allocation of new [Composable] when upload photo screen composable is the same
     */
    internal val uploadPhotoScreenContentLambda: @Composable () -> Unit = composableLambdaInstance(1770577046, false, @Composable fun() {
        // photoNotUploadedLambda is declared after this property, so it is not yet assigned while
        // this one initializes. The reference is read only when the lambda body runs during
        // composition, after the whole object has finished initializing; reading it outside the
        // body would pass null.
        UploadPhotoScreenContent(content = photoNotUploadedLambda)
    }) as @Composable () -> Unit

    /**
     * Photo not uploaded composable lambda instance
     *
     * Prevent allocation of new [Composable] when upload photo screen composable is the same
     */
    internal val photoNotUploadedLambda: @Composable UploadPhotoContent.() -> Unit = composableLambdaInstance(-687669899, false, @Composable fun UploadPhotoContent.() {
        PhotoNotUploaded()
    }) as @Composable UploadPhotoContent.() -> Unit

    /**
     * Camera access required composable lambda
     *
     * Prevent allocation of new [Composable] when upload photo screen composable is the same
     */
    internal val uploadPhotoScreenContentCameraAccessLambda: @Composable () -> Unit = composableLambdaInstance(-356365553, false, @Composable fun() {
        // The same ordering rule applies: cameraAccessRequiredLambda is assigned after this
        // property, so it must stay read inside the body.
        UploadPhotoScreenContent(content = cameraAccessRequiredLambda)
    }) as @Composable () -> Unit

    /**
     * Camera access required composable lambda instance
     *
     * Prevent allocation of new [Composable] when upload photo screen composable is the same
     */
    internal val cameraAccessRequiredLambda: @Composable UploadPhotoContent.() -> Unit =
        composableLambdaInstance(-630004626, false, @Composable fun UploadPhotoContent.() {
            // The settings callback is a no-op, so this shared instance captures nothing.
            CameraAccessRequired(onGoToSettingsButtonClick = { })
        }) as @Composable UploadPhotoContent.() -> Unit
}
