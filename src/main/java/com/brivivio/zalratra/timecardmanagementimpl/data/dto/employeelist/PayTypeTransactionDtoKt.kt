/*
 * Maps pay type transaction and pay type DTOs to domain models, replacing null notes and
 * descriptions with empty strings.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeTransaction
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Seconds become a Duration (5400 gives 1h 30m); applyToDate is dropped and the pay type survives
 * only as its description text.
 */
internal fun PayTypeTransactionDto.toDomain() = PayTypeTransaction(
    id = payTypeEntryId,
    duration = durationSeconds.toDuration(DurationUnit.SECONDS),
    supervisorNote = supervisorNote.orEmpty(),
    employeeNote = employeeNote.orEmpty(),
    text = payType.description.orEmpty(),
    payTypeId = payTypeId,
    canEdit = canEdit,
    canDelete = canDelete,
    isPending = isPending,
)

internal fun PayTypeDto.toDomain() = PayType(
    payTypeId = payTypeId,
    description = description.orEmpty(),
    payLevel = payLevel?.toDomain(),
    appliesTowardsOvertime = appliesTowardsOvertime,
)
