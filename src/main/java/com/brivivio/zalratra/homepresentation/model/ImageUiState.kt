/*
 * Carries nullable initials and a nullable URL for one displayed image.
 */
package com.brivivio.zalratra.homepresentation.model

data class ImageUiState(
    val initials: String?,
    val url: String?,
)
