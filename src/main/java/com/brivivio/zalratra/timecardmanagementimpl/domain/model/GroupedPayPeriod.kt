/*
 * Pairs a title with the list of pay periods under it.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

data class GroupedPayPeriod(
    val title: String,
    val periods: List<PayPeriod>,
)
