/*
 * Six task priority buckets, with ordinals following this declaration order.
 */
package com.brivivio.zalratra.homepresentation.model

enum class TaskPriority {
    Urgent, DueToday, DueOneWeek, Future, Requested, InProgress
}
