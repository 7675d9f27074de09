/*
 * Moshi-parsed direct deposit account; every field is nullable and defaults to null, so missing
 * JSON keys yield nulls rather than parse failures.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DirectDepositData(
    @Json(name = "accountNumber")
    val accountNumber: String? = null,
    @Json(name = "bank")
    val bank: String? = null,
    @Json(name = "hasPendingChanges")
    val hasPendingChanges: Boolean? = null,
    @Json(name = "nickName")
    val nickName: String? = null
)
