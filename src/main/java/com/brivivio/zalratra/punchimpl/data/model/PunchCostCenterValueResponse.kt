/*
 * Holds a cost center code paired with an optional description.
 */
package com.brivivio.zalratra.punchimpl.data.model

data class PunchCostCenterValueResponse(
    val code: String,
    val description: String?
)
