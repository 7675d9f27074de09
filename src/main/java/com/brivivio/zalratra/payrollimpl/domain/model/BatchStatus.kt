package com.brivivio.zalratra.payrollimpl.domain.model

/**
 * Known statuses for a batch.
 */
enum class BatchStatus {
    /**
     * Declaration order fixes ordinal and compareTo, so reordering changes both.
     */
    NotStarted,
    Open,
    Approved,
    Submitted,
    Processed,
    Merge,
    Unknown,
}
