/*
 * Holds a bank account's type as a code and a description, each null when its key is absent.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BankAccountTypeLegacyResponseDto(
    @Json(name = "code")
    val code: String? = null,
    @Json(name = "description")
    val description: String? = null
)
