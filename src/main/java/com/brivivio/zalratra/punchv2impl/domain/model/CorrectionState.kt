/*
 * There are four correction states, and only ClosedPeriod and PayrollLocked carry a message
 * resource.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

enum class CorrectionState {
    Unavailable,
    ClosedPeriod,
    PayrollLocked,
    Enabled
}
