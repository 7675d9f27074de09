/*
 * Holds one impression item's display strings; its social, body and badge fields and both images
 * may be null.
 */
package com.brivivio.zalratra.homepresentation.model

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
