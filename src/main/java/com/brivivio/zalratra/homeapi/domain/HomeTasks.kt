/*
 * Task section with its order and counts: total, to approve, due soon, overdue.
 */
package com.brivivio.zalratra.homeapi.domain

data class HomeTasks(
    val order: Int,
    val count: Int,
    val toApprove: Int,
    val dueSoon: Int,
    val overdue: Int
)
