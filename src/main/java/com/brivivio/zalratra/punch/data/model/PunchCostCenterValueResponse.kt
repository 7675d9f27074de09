package com.brivivio.zalratra.punch.data.model

/**
 * Model class representing a cost center value.
 */
data class PunchCostCenterValueResponse(
    val code: String,
    val description: String?
)
