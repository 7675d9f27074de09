package com.brivivio.zalratra.payrollimpl.data.model

import com.brivivio.zalratra.payrollimpl.domain.model.PayrollBatch

/** Join batches with summaries by key/batchId; employee count added when available. */
internal fun toDomain(
    batches: List<PayrollBatchDto>,
    summaries: List<PayrollBatchSummaryDto>,
): List<PayrollBatch> {
    // If batchIds repeat, associateBy keeps the last summary.
    val byKey = summaries.associateBy { it.batchId }
    return batches.map { dto ->
        val summary = byKey[dto.key]
        // A batch with no summary gets employeeCount 0 and hasDetail false, which keeps a
        // real zero apart from an unknown count.
        PayrollBatch(
            id = dto.key,
            name = dto.name,
            type = dto.type,
            status = dto.status.toDomain(),
            checkCount = dto.checkCount ?: 0,
            employeeCount = summary?.employeeCount ?: 0,
            hasDetail = summary != null,
        )
    }
}
