/*
 * Carries an integer id and level plus a string code and name, decoded from JSON.
 */
package com.brivivio.zalratra.punchimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so every key must be present for decoding to succeed.
 */
@Serializable
data class CostCenterDetailDto(
    @SerialName("costCenterId")
    val costCenterId: Int,
    @SerialName("level")
    val level: Int,
    @SerialName("code")
    val code: String,
    @SerialName("name")
    val name: String,
)
