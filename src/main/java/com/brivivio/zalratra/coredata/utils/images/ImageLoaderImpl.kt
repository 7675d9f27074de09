/*
 * Passes each request to Coil's process-wide singleton loader, which it looks up from the context
 * on every call.
 */
package com.brivivio.zalratra.coredata.utils.images

import android.content.Context
import coil3.SingletonImageLoader
import coil3.request.ImageRequest

internal class ImageLoaderImpl(
    private val context: Context,
) : ImageLoader {
    override fun enqueue(request: ImageRequest) {
        SingletonImageLoader.get(context).enqueue(request)
    }
}
