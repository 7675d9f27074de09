/*
 * Three final states: approved, denied or cancelled.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

enum class CorrectionStatus {
    Approved,
    Denied,
    Cancelled
}
