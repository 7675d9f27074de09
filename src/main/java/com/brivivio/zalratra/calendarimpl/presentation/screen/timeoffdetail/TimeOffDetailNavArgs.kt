/*
 * Carries the header data and an optional status tag into the time-off detail screen, as a
 * parcelable so it can travel as navigation arguments.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.timeoffdetail

import android.os.Parcelable
import com.brivivio.zalratra.calendarimpl.presentation.model.HeaderSectionNavArgs
import com.brivivio.zalratra.designsystem.zest.components.calendar.statustag.StatusTagType
import kotlinx.parcelize.Parcelize

@Parcelize
data class TimeOffDetailNavArgs(
    val headerData: HeaderSectionNavArgs,
    val statusTagType: StatusTagType?,
) : Parcelable
