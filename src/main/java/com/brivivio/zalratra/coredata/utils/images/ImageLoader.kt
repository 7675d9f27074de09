/*
 * Abstraction that queues Coil image requests for loading.
 */
package com.brivivio.zalratra.coredata.utils.images

import coil3.request.ImageRequest

interface ImageLoader {
    fun enqueue(request: ImageRequest)
}
