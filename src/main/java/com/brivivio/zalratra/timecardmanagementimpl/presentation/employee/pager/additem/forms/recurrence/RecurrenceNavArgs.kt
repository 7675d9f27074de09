/*
 * Packs the recurrence form's date bounds, optional start date, first day of week and optional
 * recurrence into a Parcel and rebuilds them from it; writeToParcel and createFromParcel must keep
 * the same field order or the reads land on the wrong values.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence

import android.os.Parcel
import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import java.time.DayOfWeek
import kotlinx.datetime.LocalDate

data class RecurrenceNavArgs(
    val minDate: LocalDate,
    val maxDate: LocalDate,
    val initialStartDate: LocalDate?,
    val startDayOfWeek: DayOfWeek,
    val recurrence: Recurrence?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(LocalDateParceler) {
            minDate.write(dest, flags)
            maxDate.write(dest, flags)
            initialStartDate.write(dest, flags)
        }
        // Stored by enum name so that createFromParcel can restore it with DayOfWeek.valueOf.
        dest.writeString(startDayOfWeek.name)
        // Presence flag followed by the recurrence itself when set
        dest.writeInt(if (recurrence == null) 0 else 1)
        // Written only when the flag above is 1, so a null recurrence adds nothing after the flag.
        recurrence?.let { dest.writeParcelable(it, flags) }
    }

    companion object CREATOR : Parcelable.Creator<RecurrenceNavArgs> {
        /**
         * Reads in exactly the order writeToParcel wrote. minDate and maxDate throw
         * IllegalArgumentException if the parceler yields null, while initialStartDate may stay
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = RecurrenceNavArgs(
            minDate = requireNotNull(LocalDateParceler.create(parcel)),
            maxDate = requireNotNull(LocalDateParceler.create(parcel)),
            initialStartDate = LocalDateParceler.create(parcel),
            startDayOfWeek = DayOfWeek.valueOf(parcel.readString()!!),
            recurrence = if (parcel.readInt() == 0) null else parcel.readParcelable(Recurrence::class.java.classLoader),
        )

        override fun newArray(size: Int) = arrayOfNulls<RecurrenceNavArgs>(size)
    }
}
