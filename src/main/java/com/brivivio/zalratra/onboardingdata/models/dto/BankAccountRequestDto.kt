/*
 * Request body describing a bank account, visible only within this module.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * When writing, Moshi drops a null accountNumber or nickname unless serializeNulls is enabled.
 */
@JsonClass(generateAdapter = true)
internal data class BankAccountRequestDto(
    @Json(name = "accountNumber")
    val accountNumber: String?,
    @Json(name = "accountType")
    val accountType: AccountTypeValueDto,
    @Json(name = "routingNumber")
    val routingNumber: String,
    @Json(name = "nameOnAccount")
    val nameOnAccount: String,
    @Json(name = "nickname")
    val nickname: String?
)
