/*
 * Converts StatusTypeDto to the domain Status. Unknown maps to null, so callers must handle a
 * missing status.
 */
@file:JvmName("StatusTypeDtoKt")

package com.brivivio.zalratra.schedulingimpl.data.model

import com.brivivio.zalratra.schedulingimpl.domain.model.Status

/**
 * The when has no else branch, so adding a constant makes this fail to compile until the new
 * constant is mapped.
 */
internal fun StatusTypeDto.toDomain(): Status? = when (this) {
    StatusTypeDto.Pending -> Status.Pending
    StatusTypeDto.PendingApproval -> Status.PendingApproval
    StatusTypeDto.Approved -> Status.Approved
    StatusTypeDto.Unknown -> null
}
