/*
 * Retirement account details kept on a user session; Moshi generates the adapter, and all fields
 * are non-null without defaults, so missing keys fail parsing.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RetirementDataEntity(
    @Json(name = "providerName") val providerName: String,
    @Json(name = "accountId") val accountId: String,
    @Json(name = "status") val status: RetirementAccountStatusEntity,
    @Json(name = "isEnrolled") val isEnrolled: Boolean
)
