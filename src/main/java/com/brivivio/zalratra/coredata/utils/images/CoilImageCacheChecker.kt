/*
 * Reports whether Coil already holds an image by checking the loader's memory cache first, then
 * its disk cache. The GUID string is the key for both caches, and a hit in either one counts as
 * cached.
 */
package com.brivivio.zalratra.coredata.utils.images

import android.content.Context
import coil3.SingletonImageLoader
import coil3.memory.MemoryCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CoilImageCacheChecker(
    private val context: Context,
    private val imageLoaderProvider: (Context) -> coil3.ImageLoader = { SingletonImageLoader.get(it) },
) : ImageCacheChecker {

    override suspend fun isImageCached(guid: String): Boolean = withContext(Dispatchers.IO) {
        val imageLoader = imageLoaderProvider(context)

        // Check memory cache
        val memoryCacheKey = MemoryCache.Key(guid)
        // If the loader has no memory cache, this counts as a miss and the check moves on to the
        // disk cache.
        val isInMemoryCache = imageLoader.memoryCache?.get(memoryCacheKey) != null
        if (isInMemoryCache) return@withContext true

        // Check disk cache
        val isInDiskCache = imageLoader.diskCache?.openSnapshot(guid)?.use { snapshot ->
            snapshot != null
        } ?: false

        isInMemoryCache || isInDiskCache
    }
}
