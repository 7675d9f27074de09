/*
 * Carries one bank account parsed by Moshi, with its type nested as a separate
 * code-and-description object.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A key missing from the JSON leaves its property null, and the JSON key "nickName" fills
 * nickname.
 */
@JsonClass(generateAdapter = true)
data class BankAccountLegacyResponseDto(
    @Json(name = "bankAccountId")
    val bankAccountId: String? = null,
    @Json(name = "accountNumber")
    val accountNumber: String? = null,
    @Json(name = "bankName")
    val bankName: String? = null,
    @Json(name = "accountType")
    val accountType: BankAccountTypeLegacyResponseDto? = null,
    @Json(name = "nickName")
    val nickname: String? = null
)
