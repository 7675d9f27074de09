/*
 * Declaration order makes compareTo rank Pending below PendingApproval below Approved.
 */
package com.brivivio.zalratra.schedulingimpl.domain.model

enum class Status {
    Pending,
    PendingApproval,
    Approved
}
