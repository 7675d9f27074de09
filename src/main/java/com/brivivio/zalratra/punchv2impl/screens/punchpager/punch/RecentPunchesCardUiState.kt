/*
 * Holds what the recent-punches card renders: each group pairs a cost center and date string with
 * its punches, and each punch carries an id, type, time and an optional operation type.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.punch

import androidx.annotation.StringRes
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.punchv2.domain.model.PunchType
import com.brivivio.zalratra.punchv2impl.screens.punchpager.OperationType
import kotlinx.datetime.LocalTime

data class RecentPunchesCardUiState(
    val groups: List<RecentPunchGroupUi> = emptyList(),
    @StringRes val punchSyncCalloutText: Int? = null,
) {
    fun isVisible(): Boolean {
        // True if either part has content, so a callout alone with no groups still shows the card.
        return groups.isNotEmpty() || punchSyncCalloutText.isNotNull()
    }

    data class RecentPunchGroupUi(
        val costCenter: String,
        val date: String,
        val punches: List<RecentPunchUi>,
    )

    data class RecentPunchUi(
        val id: Int,
        val type: PunchType,
        val time: LocalTime,
        val operationType: OperationType?, // optional operation tag
    )
}
