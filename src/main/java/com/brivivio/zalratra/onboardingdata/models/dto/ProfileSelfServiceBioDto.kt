/*
 * Maps a capitalized-key JSON bio record onto shorter Kotlin property names; every field is
 * nullable, so absent keys yield null instead of failing.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProfileSelfServiceBioDto(
    @Json(name = "Bio") val bioText: String?,
    @Json(name = "EmployeeBioId") val bioId: String?,
    @Json(name = "ImageFileId") val imageFileId: String?,
    @Json(name = "ResumeFileId") val resumeFileId: String?,
    @Json(name = "ResumeFileName") val resumeFileName: String?
)
