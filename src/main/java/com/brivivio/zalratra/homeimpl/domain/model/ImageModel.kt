/*
 * Pairs an optional image url with optional initials; either may be null.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class ImageModel(
    val url: String?,
    val initials: String?,
)
