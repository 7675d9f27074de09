/*
 * Copies both summary counts unchanged from the serialized form into the domain model.
 */
@file:JvmName("TimeCardsSummaryDtoKt")

package com.brivivio.zalratra.timecardmanagementimpl.data.dto

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TimeCardsSummary

fun TimeCardsSummaryDto.toDomain() = TimeCardsSummary(
    todosCount = todosCount,
    timeCardsCount = timeCardsCount
)
