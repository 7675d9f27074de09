/*
 * A list of time-off balances, plus the section's position among home items.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class TimeOffModel(
    val order: Int,
    val items: List<TimeOffItemModel>,
)
