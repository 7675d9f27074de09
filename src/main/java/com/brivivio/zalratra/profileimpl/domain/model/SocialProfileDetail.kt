/*
 * Item type for SocialProfile's education and interest lists; detailKey defaults to 0, not null.
 */
package com.brivivio.zalratra.profileimpl.domain.model

data class SocialProfileDetail(
    val detail: String? = null,
    val detailKey: Int? = 0,
    val detailType: String? = null,
)
