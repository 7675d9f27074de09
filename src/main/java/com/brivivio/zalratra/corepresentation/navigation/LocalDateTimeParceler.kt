/*
 * Parcels a nullable LocalDateTime as its string form and reads it back through
 * LocalDateTime.parseOrNull; a null LocalDateTime is written as a null string and returns null.
 */
package com.brivivio.zalratra.corepresentation.navigation

import android.os.Parcel
import com.brivivio.zalratra.base.extensions.parseOrNull
import kotlinx.datetime.LocalDateTime
import kotlinx.parcelize.Parceler

object LocalDateTimeParceler : Parceler<LocalDateTime?> {
    override fun create(parcel: Parcel): LocalDateTime? =
        parcel.readString()?.let { LocalDateTime.parseOrNull(it) }

    override fun LocalDateTime?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.toString())
    }
}
