/*
 * Parcels a nullable DatePeriod as its ISO string; null is written as a null string and reads back
 * as null.
 */
package com.brivivio.zalratra.corepresentation.navigation

import android.os.Parcel
import kotlinx.datetime.DatePeriod
import kotlinx.parcelize.Parceler

object DatePeriodParceler : Parceler<DatePeriod?> {
    override fun create(parcel: Parcel): DatePeriod? =
        parcel.readString()?.let(DatePeriod::parse)

    override fun DatePeriod?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.toString())
    }
}
