package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json

/**
 * Account type as the direct-deposit requests send it: the one-letter code of each type, the same
 * codes the draft values store.
 */
internal enum class AccountTypeValueDto {
    @Json(name = "C")
    Checking,

    @Json(name = "S")
    Savings,

    @Json(name = "P")
    PayCard,
}
