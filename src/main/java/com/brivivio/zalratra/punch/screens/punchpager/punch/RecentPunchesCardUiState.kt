/*
 * Holds the display state of a recent-punches card: punches grouped by cost center and date, plus
 * an optional string resource id for a punch sync callout.
 */
package com.brivivio.zalratra.punch.screens.punchpager.punch

import androidx.annotation.StringRes
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.punch.domain.model.PunchState
import com.brivivio.zalratra.punch.screens.punchpager.OperationType
import kotlinx.datetime.LocalTime

data class RecentPunchesCardUiState(
    val groups: List<RecentPunchGroupUi> = emptyList(),
    @StringRes val punchSyncCalloutText: Int? = null
) {
    /**
     * The card shows when either part has content, so a callout with an empty group list still
     * makes it visible.
     */
    fun isVisible() = groups.isNotEmpty() || punchSyncCalloutText.isNotNull()
    data class RecentPunchGroupUi(
        val costCenter: String,
        val date: String,
        val punches: List<RecentPunchUi>,
    )

    data class RecentPunchUi(
        val id: Int,
        val type: PunchState.PunchTypeCode,
        val time: LocalTime,
        val operationType: OperationType?,
    )
}
