/*
 * Defines a closed set of note categories that can be written to an Android Parcel, so a category
 * can be passed in a Bundle.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

import android.os.Parcelable
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import kotlinx.parcelize.Parcelize

sealed interface TimeCardNoteType : Parcelable {
    /**
     * This is the only case that carries data, and its punch type may be null.
     */
    @Parcelize
    data class TimeEntry(
        val punchType: PunchType?,
    ) :
        TimeCardNoteType

    @Parcelize
    data object Adjustment : TimeCardNoteType

    @Parcelize
    data object PayTypeTransaction : TimeCardNoteType

    @Parcelize
    data object Unknown : TimeCardNoteType
}
