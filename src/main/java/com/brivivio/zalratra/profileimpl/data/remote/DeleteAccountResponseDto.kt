/*
 * Moshi-parsed response that reports whether the account deletion request succeeded.
 */
package com.brivivio.zalratra.profileimpl.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteAccountResponseDto(
    @Json(name = "isSuccessful") val isSuccessful: Boolean,
)
