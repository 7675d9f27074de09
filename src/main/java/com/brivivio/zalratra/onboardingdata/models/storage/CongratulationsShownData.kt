/*
 * Storage model with a single required Long lastLoginMillis; parsing fails if the key is missing.
 */
package com.brivivio.zalratra.onboardingdata.models.storage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CongratulationsShownData(
    @Json(name = "lastLoginMillis")
    val lastLoginMillis: Long
)
