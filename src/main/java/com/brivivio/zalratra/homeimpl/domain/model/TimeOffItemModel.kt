/*
 * One time-off balance: a label and the raw available amount.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class TimeOffItemModel(
    val description: String,
    val available: Double,
)
