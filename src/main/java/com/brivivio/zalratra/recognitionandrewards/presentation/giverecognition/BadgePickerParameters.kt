/*
 * Carries a badge picker's preselected badge id and awardable-only flag through a Parcel, writing
 * and reading both fields in the same order.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import android.os.Parcel
import android.os.Parcelable

data class BadgePickerParameters(
    val selectedBadgeId: String?,
    val onlyAwardableBadges: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(selectedBadgeId)
        // The flag is stored as an int, and any nonzero value reads back as true.
        dest.writeInt(if (onlyAwardableBadges) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BadgePickerParameters> {
        override fun createFromParcel(parcel: Parcel): BadgePickerParameters {
            // Reads follow writeToParcel's order: the string first, then the int.
            return BadgePickerParameters(
                selectedBadgeId = parcel.readString(),
                onlyAwardableBadges = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BadgePickerParameters?> {
            return arrayOfNulls(size)
        }
    }
}
