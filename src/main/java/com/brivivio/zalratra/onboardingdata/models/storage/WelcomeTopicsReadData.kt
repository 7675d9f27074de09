/*
 * Keeps a set of string ids, which Moshi reads and writes under the JSON key "ids".
 */
package com.brivivio.zalratra.onboardingdata.models.storage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WelcomeTopicsReadData(
    @Json(name = "ids") val ids: Set<String>
)
