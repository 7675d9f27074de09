package com.brivivio.zalratra.punchv2impl.domain.model

import com.brivivio.zalratra.punchv2.domain.model.PunchResult
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import kotlinx.datetime.TimeZone

/**
 * Counts, loading and processing flags have no defaults, so callers must supply them. Time fields
 * default to a zero offset and UTC until server values are set.
 */
internal data class PunchState(
    val defaultPunchAction: PunchAction?,
    val currentPunchState: CurrentPunchState = CurrentPunchState.Initializing,
    val serverTimeOffset: Long = 0,
    val displayPunchNotes: Boolean = false,
    val pendingPunchCount: Int,
    val errorCount: Int,
    val currentLaborLevelDetailsList: List<CostCenterLevelItem> = emptyList(),
    val serverTimeZone: TimeZone = TimeZone.UTC,
    val serverTimeZoneAbbreviation: String = "",
    val serverIs24HourFormat: Boolean = false,
    val isLoading: Boolean,
    val isProcessing: Boolean,
    val isPunchHistoryEnabled: Boolean = true,
    val latestInvalidPunch: PunchResult.Rejected? = null,
)
