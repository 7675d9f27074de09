/*
 * Pay categories a ShiftBreak can carry: Break, Meal or Work.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.schedule

enum class ShiftPayType {
    Break,
    Meal,
    Work,
}
