/*
 * Carries a tab's count plus six optional task sections, grouped by due state or request status.
 */
package com.brivivio.zalratra.tasksimpl.presentation.model

data class TabSectionData(
    val count: Int,
    val inProgress: TaskSectionData?,
    val overdue: TaskSectionData?,
    val dueToday: TaskSectionData?,
    val dueOneWeek: TaskSectionData?,
    val future: TaskSectionData?,
    val requested: TaskSectionData?,
)
