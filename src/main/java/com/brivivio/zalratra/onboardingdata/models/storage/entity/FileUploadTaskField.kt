/*
 * Pairs a fileGuid with a fileName, and Moshi's generated adapter fails if either one is absent or
 * null.
 */
package com.brivivio.zalratra.onboardingdata.models.storage.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class FileUploadTaskField(
    @Json(name = "fileGuid") val fileGuid: String,
    @Json(name = "fileName") val fileName: String
)
