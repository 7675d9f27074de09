/*
 * Holds what a card of recent punches needs: punches grouped by cost center and date, plus an
 * optional numeric callout about punch syncing.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.punch

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.screens.punchpager.OperationType
import kotlinx.datetime.LocalTime

data class RecentPunchesCardUiState(
    val groups: List<RecentPunchGroupUi> = emptyList(),
    val punchSyncCalloutText: Int? = null,
) {
    /**
     * The default instance, with no groups and no callout, is hidden; either one alone makes the
     * card visible.
     */
    val isVisible: Boolean
        get() = groups.isNotEmpty() || punchSyncCalloutText.isNotNull

    data class RecentPunchGroupUi(val costCenter: String, val date: String, val punches: List<RecentPunchUi>)
    data class RecentPunchUi(val id: Int, val type: PunchType, val time: LocalTime, val operationType: OperationType?)
}
