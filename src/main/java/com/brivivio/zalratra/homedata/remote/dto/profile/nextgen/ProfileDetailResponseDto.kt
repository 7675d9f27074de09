/*
 * One profile detail entry; a missing detailKey becomes 0, while an explicit JSON null leaves it
 * null.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile.nextgen

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileDetailResponseDto(
    @param:Json(name = "detail") val detail: String? = null,
    @param:Json(name = "detailKey") val detailKey: Int? = 0,
    @param:Json(name = "detailType") val detailType: String? = null
)
