/*
 * Bank account as read from JSON; its account type is nested with a String code, while nickName
 * and bankName may be null or absent.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BankAccountDto(
    @Json(name = "bankAccountId") val bankAccountId: String,
    @Json(name = "employeeId") val employeeId: String,
    @Json(name = "accountType") val accountType: AccountTypeDto<String>,
    @Json(name = "nickName") val nickName: String?,
    @Json(name = "bankName") val bankName: String?,
)
