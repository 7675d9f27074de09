/*
 * Lists four retirement account states, keeping Terminated and TerminatedWithBalance as separate
 * values.
 */
package com.brivivio.zalratra.session.domain.model

enum class RetirementAccountStatus {
    Inactive,
    Eligible,
    Terminated,
    TerminatedWithBalance,
}
