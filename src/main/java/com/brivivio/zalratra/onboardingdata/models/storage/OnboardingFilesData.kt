/*
 * Wraps the list of OnboardingFile entries stored under the JSON key pictures.
 */
package com.brivivio.zalratra.onboardingdata.models.storage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingFilesData(
    @Json(name = "pictures")
    val pictures: List<OnboardingFile>
)
