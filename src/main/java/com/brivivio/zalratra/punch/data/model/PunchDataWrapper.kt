/*
 * Pairs a value of any type with a validity flag that defaults to true.
 */
package com.brivivio.zalratra.punch.data.model

data class PunchDataWrapper<T>(
    val data: T,
    val isValid: Boolean = true
)
