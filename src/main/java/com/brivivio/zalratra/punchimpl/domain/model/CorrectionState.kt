/*
 * There are four correction states, and only ClosedPeriod and PayrollLocked have a blocked-state
 * message.
 */
package com.brivivio.zalratra.punchimpl.domain.model

enum class CorrectionState {
    Unavailable,
    ClosedPeriod,
    PayrollLocked,
    Enabled
}
