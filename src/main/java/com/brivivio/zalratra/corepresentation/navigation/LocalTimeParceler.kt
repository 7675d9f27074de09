/*
 * Parcels a nullable LocalTime as its string form and reads it back through LocalTime.parseOrNull;
 * a null LocalTime is written as a null string and returns null.
 */
package com.brivivio.zalratra.corepresentation.navigation

import android.os.Parcel
import com.brivivio.zalratra.base.extensions.parseOrNull
import kotlinx.datetime.LocalTime
import kotlinx.parcelize.Parceler

object LocalTimeParceler : Parceler<LocalTime?> {
    override fun create(parcel: Parcel): LocalTime? =
        parcel.readString()?.let { LocalTime.parseOrNull(it) }

    override fun LocalTime?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.toString())
    }
}
