/*
 * One displayable impression: id, title, author and date are always present, while the social,
 * body, badge and image fields may be null.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class ImpressionItemUiState(
    val id: String,
    val title: String,
    val author: String,
    val date: String,
    val socialId: String?,
    val socialType: String?,
    val body: String?,
    val badgeDescription: String?,
    val badgeImage: ImageUiState?,
    val authorImage: ImageUiState?,
)
