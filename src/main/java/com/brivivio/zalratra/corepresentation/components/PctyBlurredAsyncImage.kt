/*
 * Shows an image loaded with Coil, optionally blurred, and reports success or an unsupported
 * format through optional callbacks. Below Android 12 (S), the blur is a Coil transformation
 * applied to the decoded bitmap, loaded at its original size. From S on, AsyncImage is drawn
 * through the Compose blur modifier instead. Both paths send load errors to
 * processImageLoadingResult.
 */
package com.brivivio.zalratra.corepresentation.components

import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.transformations
import coil3.size.Size

@Composable
fun PctyBlurredAsyncImage(
    model: Any?,
    blur: Boolean,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    blurRadius: Dp = 15.dp,
    scale: ContentScale = ContentScale.Fit,
    onImageFormatInvalid: (() -> Unit)? = null,
    onLoaded: (() -> Unit)? = null,
) {
    // Modifier.blur only takes effect on Android 12 and later, so older versions blur the bitmap
    // itself.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {

        val context = LocalContext.current
        // The request is rebuilt, and the image reloaded, only when context, blur, model or
        // blurRadius changes.
        val imageRequest = remember(context, blur, model, blurRadius) {
            ImageRequest.Builder(context)
                .data(model)
                .size(Size.ORIGINAL)
                .let {
                    // The raw Dp number is passed without pixel conversion: the default 15.dp
                    // gives 15f.
                    if (blur) it.transformations(BlurTransformation(blurRadius.value, context))
                    else it
                }
                .listener(
                    object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {}
                        override fun onCancel(request: ImageRequest) {}
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            result.processImageLoadingResult(onImageFormatInvalid = onImageFormatInvalid)
                        }

                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            onLoaded?.invoke()
                        }
                    },
                )
                .build()
        }
        Image(
            modifier = modifier,
            contentDescription = contentDescription,
            painter = rememberAsyncImagePainter(imageRequest),
            contentScale = scale,
        )

    } else {

        // Here the blur is drawn over the whole composable, not baked into the bitmap.
        AsyncImage(
            modifier = modifier
                .let { if (blur) it.blur(blurRadius) else it },
            model = model,
            contentDescription = contentDescription,
            onError = { state ->
                state.result.processImageLoadingResult(onImageFormatInvalid = onImageFormatInvalid)
            },
            onSuccess = { onLoaded?.invoke() },
            contentScale = scale,
        )
    }
}

/**
 * Both rendering paths use this, and other error types are ignored.
 */
fun ErrorResult.processImageLoadingResult(onImageFormatInvalid: (() -> Unit)?) {
    // An IllegalStateException from the loader is treated as an unsupported image format.
    if (throwable is IllegalStateException) onImageFormatInvalid?.invoke()
}
