package com.brivivio.zalratra.punchv2impl.data.dto

import com.brivivio.zalratra.coredata.serialization.InstantSerializer
import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

/**
 * punchTime is decoded by InstantSerializer; nullable fields have no defaults, so their keys must
 * appear, even as null, unless the Json config relaxes this.
 */
@Serializable
data class PunchDto(
    val id: String,
    val isManual: Boolean,
    @Serializable(InstantSerializer::class) val punchTime: Instant,
    val type: PunchTypeDto,
    val status: PunchStatusDto,
    val note: String?,
    val photoHandleId: String?,
    val costCenters: List<String>?,
    val isValid: Boolean?,
    val policyWarning: PolicyWarningDto?,
    val rejectionDetails: RejectionDetailsDto?,
    val geolocation: GeoLocationDto?,
)
