/*
 * One promoted content entry: title and link are required, while image and fileKey may be null.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class PromotedContentItemModel(
    val title: String,
    val image: String?,
    val fileKey: String?,
    val link: String,
)
