/*
 * Carries an event's title, start and end times, note and all-day flag as navigation arguments,
 * using hand-written Parcelable serialization.
 */
package com.brivivio.zalratra.calendarimpl.presentation.model

import android.os.Parcel
import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.LocalDateTimeParceler
import kotlinx.datetime.LocalDateTime

data class HeaderSectionNavArgs(
    val title: String,
    val startDateTime: LocalDateTime,
    val endDateTime: LocalDateTime,
    val note: String,
    val isAllDay: Boolean = false
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them (title, start, end, note, all-day
     * int); reordering either side shifts every later value.
     */
    constructor(p: Parcel) : this(
        p.readString()!!,
        requireNotNull(LocalDateTimeParceler.create(p)),
        requireNotNull(LocalDateTimeParceler.create(p)),
        p.readString()!!,
        (p.readInt() != 0)
    )

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        with(LocalDateTimeParceler) { startDateTime.write(dest, flags) }
        with(LocalDateTimeParceler) { endDateTime.write(dest, flags) }
        dest.writeString(note)
        // The flag is written as 1 or 0, and the reading constructor treats any nonzero int as
        // true.
        dest.writeInt(if (isAllDay) 1 else 0)
    }

    /**
     * Android looks up a companion named CREATOR to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<HeaderSectionNavArgs> {
        override fun createFromParcel(parcel: Parcel) = HeaderSectionNavArgs(parcel)
        override fun newArray(size: Int) = arrayOfNulls<HeaderSectionNavArgs>(size)
    }
}
