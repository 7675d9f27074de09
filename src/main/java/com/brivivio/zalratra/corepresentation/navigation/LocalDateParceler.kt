/*
 * Parcels a nullable LocalDate as its string form and reads it back through LocalDate.parseOrNull;
 * a null LocalDate is written as a null string and returns null.
 */
package com.brivivio.zalratra.corepresentation.navigation

import android.os.Parcel
import com.brivivio.zalratra.base.extensions.parseOrNull
import kotlinx.datetime.LocalDate
import kotlinx.parcelize.Parceler

object LocalDateParceler : Parceler<LocalDate?> {
    override fun create(parcel: Parcel): LocalDate? =
        parcel.readString()?.let { LocalDate.parseOrNull(it) }

    override fun LocalDate?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.toString())
    }
}
