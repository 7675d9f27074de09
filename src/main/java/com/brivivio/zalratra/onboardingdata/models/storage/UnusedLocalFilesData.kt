/*
 * Stores local file URIs as strings in a set, so duplicate entries collapse.
 */
package com.brivivio.zalratra.onboardingdata.models.storage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnusedLocalFilesData(
    @Json(name = "uris")
    val uris: Set<String>,
)
