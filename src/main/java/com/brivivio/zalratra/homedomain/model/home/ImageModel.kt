/*
 * Image for a person: a resolved link, with initials to show instead.
 */
package com.brivivio.zalratra.homedomain.model.home

data class ImageModel(
    val url: String?,
    val initials: String?,
)
