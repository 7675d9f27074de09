/*
 * Describes a punch that is waiting locally, with every constructor field required and non-null.
 * Its punch type is resolved once, when the object is built.
 */
package com.brivivio.zalratra.punchimpl.data.model

import com.brivivio.zalratra.punch.domain.model.PunchType
import kotlinx.datetime.Instant
import timber.log.Timber

data class PendingPunch(
    val punchTypeCodeName: String,
    val time: Instant,
    val costCenters: List<CostCentersResponse>,
    val costCentersDisplayString: String,
    val isSyncing: Boolean,
) {
    /**
     * Uses the same case-insensitive name lookup as corrections. An unknown code name leaves
     * punchType null and logs a warning.
     */
    val punchType: PunchType? = PunchType.values()
        .firstOrNull { it.name.equals(punchTypeCodeName, ignoreCase = true) }
        .also {
            if (it == null && punchTypeCodeName != null) {
                Timber.w("Can't parse `${PunchType::class.java.simpleName}` enum class case by `$punchTypeCodeName` name.")
            }
        }
}
