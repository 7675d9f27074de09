package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Account type as bank-account responses return it: the type code with its description.
 */
@JsonClass(generateAdapter = true)
data class AccountTypeDto(
    @Json(name = "code")
    val code: String,
    @Json(name = "description")
    val description: String?,
)
