package com.brivivio.zalratra.onboardingpresentation.domain.model

/**
 * Due state of a task. Only Default and Overdue carry a day count.
 */
sealed interface TaskDueDays {
    data object Today : TaskDueDays
    data class Default(val daysLeft: Int) : TaskDueDays
    data class Overdue(val daysOverdue: Int) : TaskDueDays
}
