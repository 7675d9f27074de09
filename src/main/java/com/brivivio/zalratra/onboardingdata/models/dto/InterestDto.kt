/*
 * Moshi's generated adapter maps a JSON profile detail to a string id and an integer key.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InterestDto(
    @Json(name = "EmployeeSocialProfileDetailId")
    val id: String,
    @Json(name = "DetailKey")
    val detailKey: Int
)
