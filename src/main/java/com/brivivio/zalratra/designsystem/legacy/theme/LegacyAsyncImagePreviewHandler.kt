/*
 * Answers every Coil image request with a Loading state whose painter is null, without using the
 * image loader or the request.
 */
package com.brivivio.zalratra.designsystem.legacy.theme

import coil3.ImageLoader
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.request.ImageRequest

internal object LegacyAsyncImagePreviewHandler : AsyncImagePreviewHandler {
    override suspend fun handle(
        imageLoader: ImageLoader,
        request: ImageRequest,
    ) = AsyncImagePainter.State.Loading(null)
}
