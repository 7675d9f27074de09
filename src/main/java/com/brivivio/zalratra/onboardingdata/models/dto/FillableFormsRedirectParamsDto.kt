/*
 * Holds a redirect URL, session cookie and JWT returned together; all are non-null, so parsing
 * fails if any is absent.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FillableFormsRedirectParamsDto(
    @Json(name = "RedirectUrl")
    val redirectUrl: String,
    @Json(name = "SessionCookie")
    val sessionCookie: String,
    @Json(name = "JwtToken")
    val jwtToken: String,
)
