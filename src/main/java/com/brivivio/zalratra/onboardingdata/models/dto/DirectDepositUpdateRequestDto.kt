/*
 * Describes a direct-deposit bank account update as JSON for Moshi.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter rejects a missing or null accountType, routingNumber or nameOnAccount,
 * while the other four properties, such as accountNumber, may be null.
 */
@JsonClass(generateAdapter = true)
internal data class DirectDepositUpdateRequestDto(
    @Json(name = "accountNumber") val accountNumber: String?,
    @Json(name = "accountType") val accountType: AccountTypeValueDto,
    @Json(name = "routingNumber") val routingNumber: String,
    @Json(name = "nameOnAccount") val nameOnAccount: String,
    @Json(name = "nickname") val nickname: String?,
    @Json(name = "bankAccountId") val bankAccountId: String?,
    @Json(name = "activePersonId") val activePersonId: String?,
)
