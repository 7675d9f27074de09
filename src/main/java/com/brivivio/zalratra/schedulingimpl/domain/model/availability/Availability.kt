/*
 * Packs one availability entry, including its nested recurrence pattern, into an Android Parcel
 * and rebuilds it. Each writeToParcel emits values in a fixed order, and the matching CREATOR
 * reads them back in exactly that order. Adding, removing or reordering a field therefore has to
 * change both sides together. Dates and times go through the shared parcelers, and enums travel by
 * constant name.
 */
package com.brivivio.zalratra.schedulingimpl.domain.model.availability

import android.os.Parcel
import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler
import com.brivivio.zalratra.corepresentation.navigation.LocalTimeParceler
import java.time.DayOfWeek
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

data class Availability(
    val id: String,
    val type: Type,
    val note: String?,
    val startDate: LocalDate,
    val startTime: LocalTime,
    val endTime: LocalTime,
    val endDate: LocalDate?,
    val maxOccurrences: Int?,
    val recurrence: RecurrencePattern,
    val lastOccurrenceDate: LocalDate?,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Nullable integers are written as a presence flag (1 or 0), followed by the value when present.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The type is stored by name, and the reader restores it with valueOf, so a name missing
        // from Type throws IllegalArgumentException.
        dest.writeString(type.name)
        dest.writeString(note)

        with(LocalDateParceler) { startDate.write(dest, flags) }
        with(LocalTimeParceler) { startTime.write(dest, flags) }
        with(LocalTimeParceler) { endTime.write(dest, flags) }
        with(LocalDateParceler) { endDate.write(dest, flags) }

        // For example, maxOccurrences = 5 writes 1 then 5, while null writes only 0. The reader
        // takes that 0 as absent and reads no value after it.
        maxOccurrences?.let { dest.writeInt(1) }
        dest.writeInt(maxOccurrences ?: 0)

        // The pattern is written inline, so reading must call RecurrencePattern.createFromParcel
        // at this same point in the sequence.
        recurrence.writeToParcel(dest, flags)
        with(LocalDateParceler) { lastOccurrenceDate.write(dest, flags) }
    }

    enum class Type {
        None,
        Unavailable,
        Preferred,
    }

    data class RecurrencePattern(
        val recurrenceType: RecurrenceType,
        val skipCount: Int?,
        val daysOfWeek: List<DayOfWeek>,
        val weekOfMonth: Int?,
        val dayOfMonth: Int?,
        val monthOfYear: Int?,
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(recurrenceType.name)

            // This uses the same flag-then-value layout as maxOccurrences: skipCount = 2 writes 1
            // then 2, and null writes only 0.
            skipCount?.let { dest.writeInt(1) }
            dest.writeInt(skipCount ?: 0)

            // The count goes first so the reader knows how many day names follow; list order and
            // duplicates are kept.
            dest.writeInt(daysOfWeek.size)
            daysOfWeek.forEach { dest.writeString(it.name) }

            weekOfMonth?.let { dest.writeInt(1) }
            dest.writeInt(weekOfMonth ?: 0)

            dayOfMonth?.let { dest.writeInt(1) }
            dest.writeInt(dayOfMonth ?: 0)

            monthOfYear?.let { dest.writeInt(1) }
            dest.writeInt(monthOfYear ?: 0)
        }

        companion object CREATOR : Parcelable.Creator<RecurrencePattern> {
            override fun createFromParcel(parcel: Parcel): RecurrencePattern {
                // Arguments are evaluated top to bottom, which matches the write order. Each
                // nullable int reads the value only after a nonzero flag.
                return RecurrencePattern(
                    recurrenceType = RecurrenceType.valueOf(requireNotNull(parcel.readString())),
                    skipCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                    daysOfWeek = (0 until parcel.readInt()).map {
                        DayOfWeek.valueOf(requireNotNull(parcel.readString()))
                    },
                    weekOfMonth = if (parcel.readInt() == 0) null else parcel.readInt(),
                    dayOfMonth = if (parcel.readInt() == 0) null else parcel.readInt(),
                    monthOfYear = if (parcel.readInt() == 0) null else parcel.readInt(),
                )
            }

            /**
             * Parcelable.Creator requires this method; every slot in the returned array starts as
             * null.
             */
            override fun newArray(size: Int): Array<RecurrencePattern?> {
                return arrayOfNulls(size)
            }
        }

        enum class RecurrenceType {
            None,
            Daily,
            Weekly,
            Monthly,
        }
    }

    companion object CREATOR : Parcelable.Creator<Availability> {
        override fun createFromParcel(parcel: Parcel): Availability {
            // A null id, type name, start date, start time or end time makes requireNotNull throw
            // IllegalArgumentException. A null endDate or lastOccurrenceDate is accepted.
            return Availability(
                id = requireNotNull(parcel.readString()),
                type = Type.valueOf(requireNotNull(parcel.readString())),
                note = parcel.readString(),
                startDate = requireNotNull(LocalDateParceler.create(parcel)),
                startTime = requireNotNull(LocalTimeParceler.create(parcel)),
                endTime = requireNotNull(LocalTimeParceler.create(parcel)),
                endDate = LocalDateParceler.create(parcel),
                maxOccurrences = if (parcel.readInt() == 0) null else parcel.readInt(),
                recurrence = RecurrencePattern.createFromParcel(parcel),
                lastOccurrenceDate = LocalDateParceler.create(parcel),
            )
        }

        override fun newArray(size: Int): Array<Availability?> {
            return arrayOfNulls(size)
        }
    }
}
