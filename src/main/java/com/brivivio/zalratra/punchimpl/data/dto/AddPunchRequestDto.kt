package com.brivivio.zalratra.punchimpl.data.dto

import com.brivivio.zalratra.punch.data.dto.GeoLocationDto
import com.brivivio.zalratra.punch.data.dto.LaborLevelInfoRequestDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the first three fields are required when decoding; absent keys take the defaults, and
 * defaulted values are left out on encode unless the Json encodes defaults.
 */
@Serializable
data class AddPunchRequestDto(
    val punchType: String,
    val punchStatus: String,
    val tempPunch: String,
    val manualPunchOrNot: Boolean = false,
    val employeeNote: String = "",
    // Serialized under a different key than the property name
    @SerialName("llInfo")
    val lLInfo: LaborLevelInfoRequestDto = LaborLevelInfoRequestDto(""),
    val pending: Boolean = false,
    val ePunchId: Int = 0,
    val attemptedPunchDate: String = "",
    val attemptedPunchTime: String = "",
    val attemptedSyncTime: String = "",
    val attemptedSyncDate: String = "",
    val punchMessage: String = "",
    val syncAttempts: Int = 0,
    val policyError: Boolean = false,
    val geoLocation: GeoLocationDto = GeoLocationDto(),
    val photoHandleId: Int? = null
)
