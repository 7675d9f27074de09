/*
 * Moshi request body carrying the contact email for an account deletion request.
 */
package com.brivivio.zalratra.profileimpl.data.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteAccountRequestDto(
    @Json(name = "contactEmail") val contactEmail: String,
)
