/*
 * Bundles a punch's instant, type, cost center responses and a precomputed display string for
 * those cost centers into one value.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.data.model.CostCentersResponse
import kotlinx.datetime.Instant

data class PendingPunchActivity(
    val date: Instant,
    val punchType: PunchType,
    val costCenters: List<CostCentersResponse>,
    val costCentersDisplayString: String,
)
