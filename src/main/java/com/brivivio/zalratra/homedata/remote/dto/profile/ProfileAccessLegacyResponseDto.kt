package com.brivivio.zalratra.homedata.remote.dto.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keys here are capitalized, unlike the other profile DTOs. A missing permission decodes as false,
 * which denies that action.
 */
@JsonClass(generateAdapter = true)
data class ProfileAccessLegacyResponseDto(
    @Json(name = "AllowView") val allowView: Boolean = false, // CAN VIEW THE PROFILE
    @Json(name = "AllowEdit") val allowEdit: Boolean = false, // CAN EDIT THE PROFILE ITEMS
    @Json(name = "AllowAdd") val allowAdd: Boolean = false, // CAN ADD A PROFILE ITEM
    @Json(name = "AllowDelete") val allowDelete: Boolean = false, // CAN DELETE A PROFILE ITEM
)
