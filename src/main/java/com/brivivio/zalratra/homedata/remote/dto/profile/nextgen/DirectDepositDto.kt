/*
 * Carries direct deposit details parsed by Moshi; each field defaults to null when its key is
 * absent, so hasPendingChanges can be unknown rather than false.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile.nextgen

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DirectDepositDto(
    @Json(name = "accountNumber") val accountNumber: String? = null,
    @Json(name = "bank") val bank: String? = null,
    @Json(name = "hasPendingChanges") val hasPendingChanges: Boolean? = null,
    @Json(name = "nickName") val nickName: String? = null,
)
