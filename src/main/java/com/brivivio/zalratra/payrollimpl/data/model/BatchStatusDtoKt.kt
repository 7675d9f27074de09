/*
 * Maps each wire-level batch status onto the domain BatchStatus constant with the same name.
 */
package com.brivivio.zalratra.payrollimpl.data.model

import com.brivivio.zalratra.payrollimpl.domain.model.BatchStatus

/**
 * The when has no else branch, so adding a BatchStatusDto constant fails to compile until it gets
 * a mapping here.
 */
internal fun BatchStatusDto.toDomain(): BatchStatus = when (this) {
    BatchStatusDto.NotStarted -> BatchStatus.NotStarted
    BatchStatusDto.Open -> BatchStatus.Open
    BatchStatusDto.Approved -> BatchStatus.Approved
    BatchStatusDto.Submitted -> BatchStatus.Submitted
    BatchStatusDto.Processed -> BatchStatus.Processed
    BatchStatusDto.Merge -> BatchStatus.Merge
    BatchStatusDto.Unknown -> BatchStatus.Unknown
}
