package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.punch.domain.model.PunchType
import kotlinx.datetime.LocalDateTime

/**
 * A sealed class representing possible day items on the activity screen.
 *
 * @property id The unique identifier on the [ActivityScreenItem].
 * @property type The type of punch.
 * @property dateTime The date/time of the punch.
 */
sealed class ActivityScreenItem(
    open val id: Int,
    open val type: PunchType,
    open val dateTime: LocalDateTime
) {
    /**
     * An existing entry.
     *
     * @property costCenters The cost centers associated with the entry.
     * @property hasPendingCorrections Whether the entry has pending corrections.
     */
    data class ActivityItem(
        override val id: Int,
        override val type: PunchType,
        override val dateTime: LocalDateTime,
        val costCenters: String,
        val hasPendingCorrections: Boolean
    ) : ActivityScreenItem(id, type, dateTime)

    /**
     * A missing entry.
     *
     * @property costCenters The cost centers associated with the entry.
     * @property hasPendingCorrections Whether the entry has pending corrections.
     */
    data class MissingItem(
        override val id: Int,
        override val type: PunchType,
        override val dateTime: LocalDateTime,
        val costCenters: String,
        val hasPendingCorrections: Boolean
    ) : ActivityScreenItem(id, type, dateTime)

    /**
     * A pending entry.
     *
     * @property costCenters The cost centers associated with the entry.
     * @property isSyncing Whether the entry is in the process of syncing.
     */
    data class PendingItem(
        override val type: PunchType,
        override val dateTime: LocalDateTime,
        val costCenters: String,
        val isSyncing: Boolean
    ) : ActivityScreenItem(-1, type, dateTime)
}
