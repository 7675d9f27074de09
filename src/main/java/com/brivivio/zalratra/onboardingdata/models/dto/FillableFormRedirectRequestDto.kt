/*
 * Holds the JSON request body for a fillable form redirect, naming the document job, the session
 * and the return URL.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Both flags default to true, so a caller passes them only to send false.
 */
@JsonClass(generateAdapter = true)
data class FillableFormRedirectRequestDto(
    @Json(name = "DocumentJobId") val documentJobId: String,
    @Json(name = "SessionId") val sessionId: String,
    @Json(name = "OnboardingReturnUrl") val onboardingReturnUrl: String,
    @Json(name = "InternalUser") val internalUser: Boolean = true,
    @Json(name = "IsParticipant") val isParticipant: Boolean = true
)
