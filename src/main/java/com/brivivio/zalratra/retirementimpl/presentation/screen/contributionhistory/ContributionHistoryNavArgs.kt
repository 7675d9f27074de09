/*
 * Carries the year-to-date filter flag and the selected year between screens as a Parcelable
 * written by hand. The flag travels as an int, 1 or 0.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.contributionhistory

import android.os.Parcel
import android.os.Parcelable

data class ContributionHistoryNavArgs(
    val isYearToDateFilterSelected: Boolean,
    val year: Int,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel, or the year would be read into
     * the flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isYearToDateFilterSelected) 1 else 0)
        dest.writeInt(year)
    }

    companion object CREATOR : Parcelable.Creator<ContributionHistoryNavArgs> {
        override fun createFromParcel(parcel: Parcel): ContributionHistoryNavArgs {
            // Kotlin evaluates arguments in source order, so the flag is read first, matching
            // writeToParcel; any non-zero value becomes true.
            return ContributionHistoryNavArgs(
                isYearToDateFilterSelected = parcel.readInt() != 0,
                year = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ContributionHistoryNavArgs?> {
            return arrayOfNulls(size)
        }
    }
}
