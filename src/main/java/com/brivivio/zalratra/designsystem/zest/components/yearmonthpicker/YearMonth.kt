/*
 * A year plus a java.time Month, parcelled by hand as an int followed by the month's enum name.
 */
package com.brivivio.zalratra.designsystem.zest.components.yearmonthpicker

import android.os.Parcel
import android.os.Parcelable
import java.time.Month

data class YearMonth(val year: Int, val month: Month) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(year)
        dest.writeString(month.name)
    }

    companion object CREATOR : Parcelable.Creator<YearMonth> {
        override fun createFromParcel(parcel: Parcel): YearMonth {
            return YearMonth(
                year = parcel.readInt(),
                month = Month.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<YearMonth?> {
            return arrayOfNulls(size)
        }
    }
}
