/*
 * Describes the three ways the edit punch screen can be opened: adding for a date, editing an
 * event by id, or filling a missing punch by id. Each is a Parcelable value that can be carried
 * through Android bundles. Each case writes exactly one value, and its Creator reads it back in
 * the same order. The date goes through LocalDateParceler, while the ids are written as plain
 * ints.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit

import android.os.Parcel
import android.os.Parcelable

import com.brivivio.zalratra.corepresentation.navigation.LocalDateParceler

import kotlinx.datetime.LocalDate

/**
 * Arguments passed into the Edit Punch screen from navigation.
 */
sealed interface EditPunchNavArgs : Parcelable {

    /**
     * Add new punch event for the provided [date].
     */
    data class Add(
        val date: LocalDate,
    ) : EditPunchNavArgs {
        /**
         * Zero because the parcel carries no file descriptors or other special objects.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The with block brings LocalDateParceler's write extension into scope for the date.
            with(LocalDateParceler) { date.write(dest, flags) }
        }

        class Creator : Parcelable.Creator<Add> {
            override fun createFromParcel(parcel: Parcel): Add {
                // requireNotNull throws IllegalArgumentException if the parceler yields null, so a
                // malformed parcel fails here instead of producing an Add without a date.
                return Add(requireNotNull(LocalDateParceler.create(parcel)))
            }

            override fun newArray(size: Int): Array<Add?> = arrayOfNulls(size)
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is where the Android platform
             * looks for it when unparceling.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Add> = Creator()
        }
    }

    /**
     * Edit existing punch event with [punchEventId].
     */
    class Edit(
        val punchEventId: Int,
    ) : EditPunchNavArgs {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Must stay in step with createFromParcel below, which reads the same single int back.
            dest.writeInt(punchEventId)
        }

        class Creator : Parcelable.Creator<Edit> {
            override fun createFromParcel(parcel: Parcel): Edit {
                return Edit(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Edit?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Edit> = Creator()
        }
    }

    /**
     * Fill missing punch with [missingPunchId].
     */
    class Fill(
        val missingPunchId: Int,
    ) : EditPunchNavArgs {
        override fun describeContents(): Int = 0

        /**
         * Fill writes its id exactly like Edit; which case a parcel holds is decided only by the
         * CREATOR that reads it.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(missingPunchId)
        }

        class Creator : Parcelable.Creator<Fill> {
            override fun createFromParcel(parcel: Parcel): Fill {
                return Fill(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Fill?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Fill> = Creator()
        }
    }
}
