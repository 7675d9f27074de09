package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TimeCardsSummaryDto(
    @SerialName(value = "count")
    val todosCount: Int,
    val timeCardsCount: Int,
)
