/*
 * Carries one profile detail decoded from JSON; any missing field takes its default value.
 */
package com.brivivio.zalratra.profileimpl.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing detailKey becomes 0 while the other missing fields become null.
 */
@Serializable
data class ProfileDetailResponseDto(
    @SerialName("detail")
    val detail: String? = null,

    @SerialName("detailKey")
    val detailKey: Int? = 0,

    @SerialName("detailType")
    val detailType: String? = null
)
