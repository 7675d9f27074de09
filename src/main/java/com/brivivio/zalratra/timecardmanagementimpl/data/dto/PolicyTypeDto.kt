/*
 * Serializable policy record whose fields are read from and written to the keys policyId and
 * policyName.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PolicyTypeDto(
    @SerialName("policyId")
    val id: String,
    @SerialName("policyName")
    val name: String
)
