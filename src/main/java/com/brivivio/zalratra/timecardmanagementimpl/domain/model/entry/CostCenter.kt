/*
 * Immutable cost-center value holding name, code, description and level, compared by all four
 * fields.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry

internal data class CostCenter(
    val name: String,
    val code: String,
    val description: String,
    val level: Int,
)
