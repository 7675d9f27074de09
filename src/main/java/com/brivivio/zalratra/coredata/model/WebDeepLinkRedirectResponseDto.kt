/*
 * Redirect response read by Moshi from the capitalised keys Url, Saml and RelayState; all three
 * are required, non-null strings.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WebDeepLinkRedirectResponseDto(
    @Json(name = "Url") val url: String,
    @Json(name = "Saml") val saml: String,
    @Json(name = "RelayState") val relayState: String
)
