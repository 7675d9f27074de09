/*
 * Task counts for the tasks card, plus its position among home items.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class TasksModel(
    val order: Int,
    val count: Int,
    val toApprove: Int,
    val dueSoon: Int,
    val overdue: Int,
)
