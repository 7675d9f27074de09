/*
 * Wraps a list under the JSON key "files" for Moshi's generated adapter.
 */
package com.brivivio.zalratra.onboardingdata.models.storage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnusedRemoteFilesData(
        @Json(name = "files") val files: List<UnusedRemoteFileData>
)
