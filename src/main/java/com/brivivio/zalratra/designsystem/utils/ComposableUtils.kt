package com.brivivio.zalratra.designsystem.utils

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.placeholder
import coil3.size.Size

/**
 * Reproduces the behavior of Coils AsyncImage composable which is to show an empty space if the image load fails to avoid showing the default error icon.
 *
 * @param data The data that will be loaded, the same as in AsyncImage.
 * @param contentDescription The content description, also used as the memory and disk cache key.
 * @param placeholderResId The resource id of the placeholder image to show while loading.
 * @param size The size of the image. Can be used to improve loading performance.
 * @param onState The callback to get notified when the image load state changes.
 * @return The AsyncImagePainter instance if the image loads successfully, or null if it fails.
 */
@Composable
fun rememberAsyncImagePainterOrNull(
    data: Any?,
    contentDescription: String? = null,
    @DrawableRes placeholderResId: Int? = null,
    size: Size = Size.ORIGINAL,
    onState: (AsyncImagePainter.State) -> Unit = {},
): Painter? {
    // The flag is remembered across recompositions and starts false, so the painter is returned
    // until an Error state arrives.
    val context = LocalContext.current
    val isInPreviewMode = LocalInspectionMode.current
    val hasImageLoadFailed = remember { mutableStateOf(false) }
    val request =
        remember(context, data, contentDescription, placeholderResId, isInPreviewMode, size) {
            val placeholder = placeholderResId?.let {
                AppCompatResources.getDrawable(context, it)
            }
            ImageRequest.Builder(context)
                .placeholder(placeholder)
                .placeholderMemoryCacheKey(contentDescription)
                .size(size)
                .diskCachePolicy(
                    if (isInPreviewMode) {
                        CachePolicy.DISABLED
                    } else {
                        CachePolicy.ENABLED
                    }
                )
                .memoryCacheKey(contentDescription)
                .diskCacheKey(contentDescription)
                .data(data)
                .build()
        }
    // Wrapped once per onState so the painter gets a stable callback. The caller is notified
    // before the flag changes.
    val performOnState = remember(onState) {
        { state: AsyncImagePainter.State ->
            onState(state)
            // Any non-Error state clears the flag, so a later successful load brings the painter
            // back.
            hasImageLoadFailed.value = state is AsyncImagePainter.State.Error
        }
    }
    val painter = rememberAsyncImagePainter(request, onState = performOnState)
    // Reading the flag here recomposes when it flips. Returning null on failure avoids the default
    // error icon.
    return if (hasImageLoadFailed.value) {
        null
    } else painter
}
