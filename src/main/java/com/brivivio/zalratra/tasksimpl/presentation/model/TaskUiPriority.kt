/*
 * Lists the priorities that key task sections and decide which rows show a tag.
 */
package com.brivivio.zalratra.tasksimpl.presentation.model

enum class TaskUiPriority {
    Urgent,
    DueToday,
    DueOneWeek,
    Future,
    Requested,
    InProgress,
}
