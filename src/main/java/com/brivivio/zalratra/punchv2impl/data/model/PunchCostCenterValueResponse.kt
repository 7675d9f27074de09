/*
 * Holds one cost center value's code and its optional description.
 */
package com.brivivio.zalratra.punchv2impl.data.model

data class PunchCostCenterValueResponse(
    val code: String,
    val description: String?,
)
