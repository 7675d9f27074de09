/*
 * Parsed bank account reply keyed by bankAccountId, with accountType as AccountTypeDto.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field except nickname must be present and non-null, or the generated adapter throws
 * JsonDataException.
 */
@JsonClass(generateAdapter = true)
data class BankAccountResponseDto(
    @Json(name = "bankAccountId")
    val bankAccountId: String,
    @Json(name = "accountNumber")
    val accountNumber: String,
    @Json(name = "accountType")
    val accountType: AccountTypeDto,
    @Json(name = "routingNumber")
    val routingNumber: String,
    @Json(name = "nameOnAccount")
    val nameOnAccount: String,
    @Json(name = "nickname")
    val nickname: String?
)
