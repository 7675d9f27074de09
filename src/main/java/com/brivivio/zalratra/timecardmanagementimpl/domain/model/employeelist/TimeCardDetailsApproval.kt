/*
 * Pairs an id with its approved flag for one approval detail.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

internal data class TimeCardDetailsApproval(
    val id: String,
    val approved: Boolean
)
