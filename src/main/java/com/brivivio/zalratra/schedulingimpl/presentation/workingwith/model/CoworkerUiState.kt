/*
 * Display model for one coworker shift row. title and subtitle2 are ready-made strings, while
 * time, duration and costCenters stay as structured values; position is nullable.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model

import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle

import kotlin.ranges.ClosedRange

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

data class CoworkerUiState(
    val id: String,
    val startDate: LocalDate,
    val time: ClosedRange<LocalTime>,
    val duration: EventDuration,
    val title: String,
    val subtitle2: String,
    val avatar: PctyAvatarStyle,
    val costCenters: List<CostCenterUiState>,
    val position: JobPositionUiState?
)
