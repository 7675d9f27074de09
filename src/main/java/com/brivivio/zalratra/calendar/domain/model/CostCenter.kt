/*
 * Cost center record; level and description are plain strings, not checked here.
 */
package com.brivivio.zalratra.calendar.domain.model

data class CostCenter(
    val id: String,
    val level: String,
    val description: String
)
