package com.brivivio.zalratra.coredata.utils.images

/**
 * Suspending, so implementations can check disk off the caller's thread.
 */
interface ImageCacheChecker {
    /**
     * Checks if an image with the given GUID is in the Coil cache (memory or disk).
     *
     * @param guid The GUID of the image to check
     * @return true if the image is cached, false otherwise
     */
    suspend fun isImageCached(guid: String): Boolean
}
