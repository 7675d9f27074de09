/*
 * One promoted entry: a required title and link, with optional image and file key.
 */
package com.brivivio.zalratra.homeapi.domain

data class PromotedContentItem(
    val title: String,
    val image: String?,
    val fileKey: String?,
    val link: String
)
