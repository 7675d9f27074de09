/*
 * Top-level categories assignable to an event's nullable type field.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model

enum class EventType {
    Contribution,
    Fee,
    Income,
    Loan,
    Other,
    Transfer,
    Withdrawal,
}
