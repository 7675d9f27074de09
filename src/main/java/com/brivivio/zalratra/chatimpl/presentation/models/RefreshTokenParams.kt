/*
 * Holds a Moshi-serialized request body that names which token type to refresh, under the JSON key
 * tokenType.
 */
package com.brivivio.zalratra.chatimpl.presentation.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RefreshTokenParams(
    @Json(name = "tokenType") val tokenType: TokenType?
)
