/*
 * Holds one promoted item's title, link and optional image URL and file key.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class PromotedContentItemUiState(
    val title: String,
    val imageUrl: String?,
    val fileKey: String?,
    val link: String
)
