/*
 * Two kinds of period a logged approval can refer to: Day or TimeCard.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.logging

enum class TimeCardApprovalPeriodKind {
    Day,
    TimeCard,
}
