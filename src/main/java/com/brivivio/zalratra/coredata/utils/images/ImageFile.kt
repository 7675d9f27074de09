/*
 * Pairs an optional image URL with the place where that file is stored.
 */
package com.brivivio.zalratra.coredata.utils.images

data class ImageFile(
    val url: String?,
    val location: FileLocation,
) {
    enum class FileLocation {
        S3,
        Legacy,
        Cdn,
    }
}
