/*
 * Holds one pending punch: its instant, punch type, cost centers and a prepared display string.
 */
package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.punchimpl.data.model.CostCentersResponse
import kotlinx.datetime.Instant

data class PendingPunchActivity(
    val date: Instant,
    val punchType: String,
    val costCenters: List<CostCentersResponse>,
    val costCentersDisplayString: String
)
