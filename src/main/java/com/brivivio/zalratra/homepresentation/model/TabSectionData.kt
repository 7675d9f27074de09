/*
 * Groups a tab's task sections by status; each section may be null, and count is stored separately
 * rather than derived from them.
 */
package com.brivivio.zalratra.homepresentation.model

data class TabSectionData(
    val count: Int,
    val inProgress: TaskSectionData?,
    val overdue: TaskSectionData?,
    val dueToday: TaskSectionData?,
    val dueOneWeek: TaskSectionData?,
    val future: TaskSectionData?,
    val requested: TaskSectionData?
)
