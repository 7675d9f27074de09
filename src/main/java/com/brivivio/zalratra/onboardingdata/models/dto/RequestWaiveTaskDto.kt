/*
 * Holds a JSON body that pairs an encrypted task id string with an integer status.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestWaiveTaskDto(
    @param:Json(name = "encryptedETaskId") val encryptedETaskId: String,
    @param:Json(name = "status") val status: Int,
)
