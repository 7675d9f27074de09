/*
 * Builds an ImageFile from the DTO by matching its location name to an enum case, then choosing
 * how to form the URL from the key.
 */
package com.brivivio.zalratra.coredata.model

import com.brivivio.zalratra.coredata.utils.images.ImageFile
import com.brivivio.zalratra.coredata.utils.images.createImageUrl
import timber.log.Timber

/**
 * Maps the DTO to [ImageFile]; unknown locations fall back to [ImageFile.FileLocation.Legacy].
 */
fun ImageFileDto.toDomain(baseUrl: String): ImageFile {
    // Matching ignores case, so "cdn" and "CDN" both pick Cdn; a name with no match is logged as a
    // warning before the fallback applies.
    val fileLocation = ImageFile.FileLocation.values()
        .find { it.name.equals(location, true) }
        .let {
            if (it == null && location != null) {
                Timber.w(
                    "Can't parse `${ImageFile.FileLocation::class.java.simpleName}` " +
                        "enum class case by `$location` name."
                )
            }
            it
        } ?: ImageFile.FileLocation.Legacy
    val url = when (fileLocation) {
        ImageFile.FileLocation.Legacy,
        ImageFile.FileLocation.Cdn -> createImageUrl(baseUrl, key)
        // S3 keys are used as the URL directly, without the base URL.
        ImageFile.FileLocation.S3 -> key
    }

    return ImageFile(url, fileLocation)
}
