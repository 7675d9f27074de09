/*
 * Holds one stored picture entry: its URL, file key, optional file name and last fetch time.
 */
package com.brivivio.zalratra.onboardingdata.models.storage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.datetime.Instant

@JsonClass(generateAdapter = true)
data class OnboardingFile(
    @Json(name = "pictureUrl")
    val pictureUrl: String,
    @Json(name = "lastFetchTimestamp")
    val lastFetchTimestamp: Instant,
    @Json(name = "pictureFileKey")
    val pictureFileKey: String,
    @Json(name = "fileName")
    val fileName: String? = null
)
