/*
 * Holds nullable initials and url; unlike ImageModel, initials come first when constructed by
 * position.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class ImageUiState(
    val initials: String?,
    val url: String?,
)
