/*
 * Models the two kinds of time card approval, each carrying a link and per-item details.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.Link

/**
 * Because the interface is sealed, a when over it needs only the TimeEntry and Adjustment
 * branches.
 */
internal sealed interface TimeCardApprovals {
    val link: Link
    val details: List<TimeCardDetailsApproval>

    data class TimeEntry(
        override val link: Link,
        override val details: List<TimeCardDetailsApproval>
    ) : TimeCardApprovals

    data class Adjustment(
        override val link: Link,
        override val details: List<TimeCardDetailsApproval>
    ) : TimeCardApprovals
}
