package com.brivivio.zalratra.punchimpl.domain.model

import com.brivivio.zalratra.punch.domain.model.PunchType
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import kotlinx.datetime.TimeZone

/**
 * pendingPunchCount, errorCount and isLoading have no defaults, so every construction must supply
 * them. Other fields start empty or false, with an Initializing state, zero server offset and UTC.
 */
data class PunchState(

  val defaultPunchType: PunchType = PunchType.Unknown,
  val automaticPunchTypes: List<PunchType> = listOf(),
  val manualPunchTypes: List<PunchType> = listOf(),
  val currentPunchState: CurrentPunchState = CurrentPunchState.Initializing,
  val laborLevelDescription: String = "",
  val serverTimeOffset: Long = 0L,
  val displayPunchNotes: Boolean = false,
  val isNoteRequired: Boolean = false,
  val pendingPunchCount: Int,
  val errorCount: Int,
  val currentLaborLevelDetailsList: List<CostCenterLevelItem> = listOf(),
  val serverTimeZone: TimeZone = TimeZone.UTC,
  val serverTimeZoneAbbreviation: String = "",
  val serverIs24HourFormat: Boolean = false,
  val isLoading: Boolean,
  val isPunchHistoryEnabled: Boolean = true
)
