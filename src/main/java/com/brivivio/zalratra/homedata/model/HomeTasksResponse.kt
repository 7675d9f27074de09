/*
 * Holds five required integers: an order plus count, toApprove, dueSoon and overdue.
 */
package com.brivivio.zalratra.homedata.model

data class HomeTasksResponse(
    val order: Int,
    val count: Int,
    val toApprove: Int,
    val dueSoon: Int,
    val overdue: Int,
)
