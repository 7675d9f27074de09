/*
 * Defines the two kinds of rate adjustment, Flat and Piece, so they can be passed through an
 * Android Parcel. Both share six common fields and differ only in one nullable Boolean. Each
 * writeToParcel writes fields in a fixed order, and the matching CREATOR reads them back in
 * exactly that order, so adding or reordering a field means changing both sides together. Booleans
 * travel as ints, the type as its enum name, and the nullable flag as a presence int followed by
 * its value.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment

import android.os.Parcel
import android.os.Parcelable

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.RateAdjustmentType

/**
 * Being sealed, a when over RateAdjustment is exhaustive with just the Flat and Piece branches.
 */
sealed interface RateAdjustment : Parcelable {
    val active: Boolean
    val id: String
    val allowedForEmployeeEntry: Boolean
    val description: String
    val type: RateAdjustmentType
    val detCode: String

    data class Flat(
        override val active: Boolean,
        override val id: String,
        override val allowedForEmployeeEntry: Boolean,
        override val description: String,
        override val type: RateAdjustmentType,
        override val detCode: String,
        val isDeduction: Boolean?,
    ) : RateAdjustment {
        /**
         * Zero means the parcel content contains no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(if (active) 1 else 0)
            dest.writeString(id)
            dest.writeInt(if (allowedForEmployeeEntry) 1 else 0)
            dest.writeString(description)
            // The type is stored by name, so the reader's valueOf throws IllegalArgumentException
            // if no RateAdjustmentType constant has that name.
            dest.writeString(type.name)
            dest.writeString(detCode)
            // Nullable flag: presence marker first, then the value
            if (isDeduction == null) {
                dest.writeInt(0)
            } else {
                // Resulting ints: null gives [0], true gives [1, 1], false gives [1, 0].
                dest.writeInt(1)
                dest.writeInt(if (isDeduction) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<Flat> {
            /**
             * Kotlin evaluates named arguments in the order written, so the reads follow the write
             * order; the non-null strings are read with !!, which throws if a null comes back.
             */
            override fun createFromParcel(parcel: Parcel): Flat =
                Flat(
                    active = parcel.readInt() != 0,
                    id = parcel.readString()!!,
                    allowedForEmployeeEntry = parcel.readInt() != 0,
                    description = parcel.readString()!!,
                    type = RateAdjustmentType.valueOf(parcel.readString()!!),
                    detCode = parcel.readString()!!,
                    isDeduction = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                )

            /**
             * Returns an array whose slots all start as null.
             */
            override fun newArray(size: Int): Array<Flat?> = arrayOfNulls(size)
        }
    }

    data class Piece(
        override val active: Boolean,
        override val id: String,
        override val allowedForEmployeeEntry: Boolean,
        override val description: String,
        override val type: RateAdjustmentType,
        override val detCode: String,
        val costCenterAdjustmentsEnabled: Boolean?,
    ) : RateAdjustment {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(
            dest: Parcel,
            flags: Int,
        ) {
            dest.writeInt(if (active) 1 else 0)
            dest.writeString(id)
            dest.writeInt(if (allowedForEmployeeEntry) 1 else 0)
            dest.writeString(description)
            dest.writeString(type.name)
            // The layout matches Flat's, so the two variants are told apart only by which CREATOR
            // reads them.
            dest.writeString(detCode)
            // Nullable flag: presence marker first, then the value
            if (costCenterAdjustmentsEnabled == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (costCenterAdjustmentsEnabled) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<Piece> {
            /**
             * When the presence int is 0, the second read is skipped, consuming one int instead of
             * two.
             */
            override fun createFromParcel(parcel: Parcel): Piece =
                Piece(
                    active = parcel.readInt() != 0,
                    id = parcel.readString()!!,
                    allowedForEmployeeEntry = parcel.readInt() != 0,
                    description = parcel.readString()!!,
                    type = RateAdjustmentType.valueOf(parcel.readString()!!),
                    detCode = parcel.readString()!!,
                    costCenterAdjustmentsEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                )

            override fun newArray(size: Int): Array<Piece?> = arrayOfNulls(size)
        }
    }
}
