/*
 * Lists the pay level kinds: Calculated, Overtime1, Overtime2 and Unpaid.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

enum class PayLevelType {
    Calculated,
    Overtime1,
    Overtime2,
    Unpaid,
}
