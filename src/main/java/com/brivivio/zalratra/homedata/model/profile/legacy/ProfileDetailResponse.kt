/*
 * Describes one profile detail as an optional numeric key, type and text.
 */
package com.brivivio.zalratra.homedata.model.profile.legacy

data class ProfileDetailResponse(
    val detailKey: Int? = null,
    val detailType: String? = null,
    val detail: String? = null,
)
