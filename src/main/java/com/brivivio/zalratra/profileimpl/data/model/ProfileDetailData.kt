/*
 * Data-layer entry that fills the education and interests lists of SocialProfileData.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing detailKey decodes as 0, while an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class ProfileDetailData(
    @Json(name = "detail")
    val detail: String? = null,
    @Json(name = "detailKey")
    val detailKey: Int? = 0,
    @Json(name = "detailType")
    val detailType: String? = null,
)
