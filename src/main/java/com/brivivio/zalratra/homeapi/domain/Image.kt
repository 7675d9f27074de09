/*
 * Describes an image by URL, initials, guid and key, all nullable; the file location defaults to
 * null when omitted.
 */
package com.brivivio.zalratra.homeapi.domain

import com.brivivio.zalratra.coredata.utils.images.ImageFile

data class Image(
    val url: String?,
    val initials: String?,
    val imageGuid: String?,
    val imageKey: String?,
    val location: ImageFile.FileLocation? = null
)
