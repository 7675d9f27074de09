/*
 * Pairs an account type code of any type T with its description for Moshi JSON.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AccountTypeDto<T>(
    @Json(name = "code") val code: T,
    @Json(name = "description") val description: String,
)
