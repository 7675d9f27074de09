package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents an account that the user can switch to.
 */
@Serializable
data class SwitchableAccountDto(
    @SerialName("companyId")
    val companyId: String,
    @SerialName("employeeId")
    val employeeId: String,
    @SerialName("companyName")
    val companyName: String,
    @SerialName("username")
    val username: String,
    @SerialName("isTerminated")
    val isTerminated: Boolean,
    @SerialName("isCurrent")
    val isCurrent: Boolean,
    @SerialName("isPersistent")
    val isPersistent: Boolean,
    @SerialName("switchableAccountSource")
    val switchableAccountSource: SwitchableAccountSource
)
