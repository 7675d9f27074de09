/*
 * Turns domain coworker shifts into row UI state. Id, date, time and duration are copied as they
 * are, and the display text and avatar come from the assigned person, the cost centers and the
 * position.
 */
@file:JvmName("CoworkerUiStateKt")

package com.brivivio.zalratra.schedulingimpl.presentation.workingwith.model

import com.brivivio.zalratra.schedulingimpl.domain.model.workingwith.CoworkerShift
import com.brivivio.zalratra.schedulingimpl.presentation.shiftdetail.toAvatarStyle
import com.brivivio.zalratra.schedulingimpl.presentation.utils.formatShiftSubtitle

internal fun List<CoworkerShift>.toUiState(): List<CoworkerUiState> = map { it.toCoworkerUiState() }

internal fun CoworkerShift.toCoworkerUiState() = CoworkerUiState(
    id = id,
    startDate = startDate,
    time = time,
    duration = duration,
    title = "${assignedTo.name} ${assignedTo.surname}",
    subtitle2 = formatShiftSubtitle(costCenters, position),
    avatar = assignedTo.toAvatarStyle(),
    costCenters = costCenters.toUiState(),
    position = position?.toUiState()
)
