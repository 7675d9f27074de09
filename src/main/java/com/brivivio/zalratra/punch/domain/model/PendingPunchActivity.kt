/*
 * Plain value holder for a punch activity's time, punch type text and raw cost center responses.
 */
package com.brivivio.zalratra.punch.domain.model

import com.brivivio.zalratra.punch.data.model.CostCentersResponse
import kotlinx.datetime.Instant

data class PendingPunchActivity(
    val date: Instant,
    val punchType: String,
    val costCenters: List<CostCentersResponse>
)
