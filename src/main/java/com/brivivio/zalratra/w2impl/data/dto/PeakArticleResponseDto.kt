/*
 * Maps a JSON body whose "data" object carries url, saml and relayState strings.
 */
package com.brivivio.zalratra.w2impl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PeakArticleResponseDto(@Json(name = "data") val data: PeakArticleDataResponseDto) {

    /**
     * All three fields are non-null, so Moshi's generated adapter throws when any is missing or
     * null.
     */
    @JsonClass(generateAdapter = true)
    data class PeakArticleDataResponseDto(
        @Json(name = "url") val url: String,
        @Json(name = "saml") val saml: String,
        @Json(name = "relayState") val relayState: String,
    )
}
