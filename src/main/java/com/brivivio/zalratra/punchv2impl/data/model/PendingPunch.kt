/*
 * Holds one pending punch: its type, its time, its cost centers with a ready-made display string,
 * and whether it is syncing.
 */
package com.brivivio.zalratra.punchv2impl.data.model

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import kotlinx.datetime.Instant

data class PendingPunch(
    val punchType: PunchType,
    val time: Instant,
    val costCenters: List<CostCentersResponse>,
    val costCentersDisplayString: String,
    val isSyncing: Boolean,
)
