/*
 * Describes one keyed, typed text entry, listed as education and interests in SocialProfileData.
 */
package com.brivivio.zalratra.homedata.model.profile.nextgen

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An absent detailKey decodes as 0, while an explicit JSON null stays null.
 */
@JsonClass(generateAdapter = true)
data class ProfileDetailData(
    @param:Json(name = "detail")
    val detail: String? = null,
    @param:Json(name = "detailKey")
    val detailKey: Int? = 0,
    @param:Json(name = "detailType")
    val detailType: String? = null
)
