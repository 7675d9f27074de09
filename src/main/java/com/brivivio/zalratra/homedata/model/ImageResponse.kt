/*
 * All four strings are nullable, so any of them may be missing.
 */
package com.brivivio.zalratra.homedata.model

data class ImageResponse(
    val url: String?,
    val initials: String?,
    val imageGuid: String?,
    val imageKey: String?
)
