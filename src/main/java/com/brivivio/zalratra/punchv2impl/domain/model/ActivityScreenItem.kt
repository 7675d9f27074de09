/*
 * Models the three kinds of row on the activity screen as one sealed type sharing id, punch type
 * and time. Saved and missing punches carry a real id and a corrections flag, while a pending
 * punch has a placeholder id and a syncing flag.
 */
package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.domain.model.PunchType
import kotlinx.datetime.LocalDateTime

sealed class ActivityScreenItem(
    open val id: Int,
    open val type: PunchType,
    open val dateTime: LocalDateTime,
) {

    // -1 is used as a placeholder id
    data class PendingItem(
        override val type: PunchType,
        override val dateTime: LocalDateTime,
        val costCenters: String,
        val isSyncing: Boolean,
    ) : ActivityScreenItem(id = -1, type = type, dateTime = dateTime)

    /**
     * ActivityItem and MissingItem have the same fields, so only the subclass decides which UI
     * state they map to.
     */
    data class ActivityItem(
        override val id: Int,
        override val type: PunchType,
        override val dateTime: LocalDateTime,
        val costCenters: String,
        val hasPendingCorrections: Boolean,
    ) : ActivityScreenItem(
        id = id,
        type = type,
        dateTime = dateTime,
    )

    data class MissingItem(
        override val id: Int,
        override val type: PunchType,
        override val dateTime: LocalDateTime,
        val costCenters: String,
        val hasPendingCorrections: Boolean,
    ) : ActivityScreenItem(
        id = id,
        type = type,
        dateTime = dateTime,
    )
}
