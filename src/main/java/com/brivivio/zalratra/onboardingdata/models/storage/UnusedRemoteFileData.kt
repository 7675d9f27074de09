/*
 * Pairs a remote file's GUID with its UnusedFileDataStatus; an unknown status string fails
 * parsing.
 */
package com.brivivio.zalratra.onboardingdata.models.storage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnusedRemoteFileData(
    @Json(name = "fileGuid")
    val fileGuid: String,
    @Json(name = "status")
    val status: UnusedFileDataStatus
)
