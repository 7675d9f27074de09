/*
 * Holds one adjustment type read from serialized data by kotlinx.serialization.
 */
package com.brivivio.zalratra.punchv2impl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field is read under its SerialName key; a missing key leaves that field null.
 */
@Serializable
data class AdjustmentTypeResponseDto(
    @SerialName("id")
    val id: Int? = null,

    @SerialName("name")
    val name: String? = null,

    @SerialName("rateType")
    val rateType: String? = null,
)
