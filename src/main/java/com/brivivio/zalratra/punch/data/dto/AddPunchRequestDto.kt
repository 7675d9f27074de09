/*
 * Defines the JSON body sent when a punch is added, serialized by Moshi through a generated
 * adapter. Only punchType, punchStatus and tempPunch must be supplied. Every other field has a
 * default, so a caller can build a minimal request.
 */
package com.brivivio.zalratra.punch.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each JSON key matches its property name except lLInfo, which is written as llInfo. Default
 * values such as ePunchId 0 and empty strings are still written as real values.
 */
@JsonClass(generateAdapter = true)
data class AddPunchRequestDto(
    @Json(name = "punchType") val punchType: String,
    @Json(name = "punchStatus") val punchStatus: String,
    @Json(name = "tempPunch") val tempPunch: String,
    @Json(name = "manualPunchOrNot") val manualPunchOrNot: Boolean = false,
    @Json(name = "employeeNote") val employeeNote: String = "",
    @Json(name = "llInfo") val lLInfo: LaborLevelInfoRequestDto = LaborLevelInfoRequestDto(""),
    @Json(name = "pending") val pending: Boolean = false,
    @Json(name = "ePunchId") val ePunchId: Int = 0,
    @Json(name = "attemptedPunchDate") val attemptedPunchDate: String = "",
    @Json(name = "attemptedPunchTime") val attemptedPunchTime: String = "",
    @Json(name = "attemptedSyncTime") val attemptedSyncTime: String = "",
    @Json(name = "attemptedSyncDate") val attemptedSyncDate: String = "",
    @Json(name = "punchMessage") val punchMessage: String = "",
    @Json(name = "syncAttempts") val syncAttempts: Int = 0,
    @Json(name = "policyError") val policyError: Boolean = false,
    @Json(name = "geoLocation") val geoLocation: GeoLocationDto = GeoLocationDto(),
    @Json(name = "photoHandleId") val photoHandleId: Int? = null
)
