/*
 * Holds the data that one shift preview is built from. It is a plain value type with no logic of
 * its own.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.components.shift

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.corepresentation.calendar.model.EventDuration
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

/**
 * The optional fields default to null, so a configuration can leave out both subtitles, the status
 * tag and the avatar.
 */
@IgnoreByKover
data class AssigneeShiftPreviewConfiguration(
    val startDate: LocalDate,
    val time: ClosedRange<LocalTime>,
    val duration: EventDuration,
    val showDayOfWeek: Boolean,
    val title: String,
    val showDateBadge: Boolean,
    val subtitle: String? = null,
    val subtitle2: String? = null,
    val statusTagType: StatusTagType? = null,
    val avatar: (@Composable () -> Unit)? = null,
)
