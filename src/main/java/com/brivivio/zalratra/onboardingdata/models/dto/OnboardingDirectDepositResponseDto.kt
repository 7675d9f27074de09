/*
 * Moshi payload pairing a task and a reassignment flag with optional bank details, which are read
 * from the JSON key taskContent.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingDirectDepositResponseDto(
    @Json(name = "eventTask")
    val eventTask: TaskDto,
    @Json(name = "canTaskBeReassigned")
    val canTaskBeReassigned: Boolean,
    @Json(name = "taskContent")
    val bankAccount: BankAccountResponseDto?,
)
