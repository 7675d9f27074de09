/*
 * Holds the result of an account deletion, parsed from JSON by a Moshi-generated adapter.
 */
package com.brivivio.zalratra.profileimpl.domain.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeleteAccountResponse(
    val isSuccessful: Boolean
)
