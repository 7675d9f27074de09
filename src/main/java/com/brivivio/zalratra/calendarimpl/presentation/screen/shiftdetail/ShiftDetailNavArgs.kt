/*
 * Parcelable navigation payload for the shift detail screen: header data plus the break list, both
 * read by ShiftDetailStateHandler.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.shiftdetail

import android.os.Parcelable
import com.brivivio.zalratra.calendarimpl.presentation.model.HeaderSectionNavArgs
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShiftDetailNavArgs(
    val headerData: HeaderSectionNavArgs,
    val breaks: List<BreakNavArgs>,
) : Parcelable
