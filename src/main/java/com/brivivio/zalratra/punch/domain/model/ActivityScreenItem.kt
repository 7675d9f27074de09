package com.brivivio.zalratra.punch.domain.model

import com.brivivio.zalratra.punch.domain.model.PunchState.PunchTypeCode
import kotlinx.datetime.LocalDateTime

/** An item on the activity screen: a recorded, a missing or a pending punch. */
sealed class ActivityScreenItem(open val id: Int, open val type: PunchTypeCode, open val dateTime: LocalDateTime) {
    /** A recorded punch. */
    data class ActivityItem(
        override val id: Int,
        override val type: PunchTypeCode,
        override val dateTime: LocalDateTime,
        val costCenters: String,
        val hasPendingCorrections: Boolean
    ) : ActivityScreenItem(id, type, dateTime)

    /** A punch missing from the history. */
    data class MissingItem(
        override val id: Int,
        override val type: PunchTypeCode,
        override val dateTime: LocalDateTime,
        val hasPendingCorrections: Boolean
    ) : ActivityScreenItem(id, type, dateTime)

    /** A punch that is still pending; it has no id of its own (-1). */
    data class PendingItem(
        override val type: PunchTypeCode,
        override val dateTime: LocalDateTime,
        val costCenters: String,
        val isSyncing: Boolean
    ) : ActivityScreenItem(-1, type, dateTime)
}
